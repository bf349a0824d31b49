#!/usr/bin/env python3
"""Builds src/main/resources/gameTexts.EEE from src/main/texts/gameTexts.txt.

Run from the repository root:  python3 src/main/texts/make_texts.py

Output layout (big-endian, as read by java.io.DataInputStream):
  int keyCount
  per key: int hash (Java String.hashCode), ascii string name, int index
  int languageCount
  per language: latin string name, one char string per key, int extraCount (0)
ascii string = int length + bytes; latin/char string = int length + 16-bit units.
A "\\n" in a text becomes the two units CR LF.
"""
import os
import struct
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))))
SRC = os.path.join(ROOT, "src", "main", "texts", "gameTexts.txt")
OUT = os.path.join(ROOT, "src", "main", "resources", "gameTexts.EEE")

# (code in the source file, language name stored in the file) in file order
LANGUAGES = [
    ("en", "English"),
    ("de", "Deutsch"),
    ("fr", "Français"),
    ("it", "Italiano"),
    ("es", "Español"),
    ("pt", "Português"),
    ("br", "Português do Brasil"),
    ("tr", "Türkçe"),
]
MAX_UNITS = 1536  # the reader's buffer size; every text must be shorter


def fail(msg):
    sys.exit("make_texts: ERROR: " + msg)


def java_hash(s):
    h = 0
    for unit in utf16_units(s):
        h = (31 * h + unit) & 0xFFFFFFFF
    return h - (1 << 32) if h >= (1 << 31) else h


def utf16_units(s):
    data = s.encode("utf-16-be")
    return list(struct.unpack(">%dH" % (len(data) // 2), data))


def parse(path):
    codes = [c for c, _ in LANGUAGES]
    keys, texts = [], {}
    key = None
    with open(path, encoding="utf-8") as f:
        for lineno, raw in enumerate(f, 1):
            line = raw.rstrip("\r\n")
            where = "%s:%d" % (os.path.basename(path), lineno)
            if line.startswith("#"):
                continue
            if line.strip() == "":
                key = None
                continue
            if key is None:
                key = line.strip()
                if not key.isascii() or " " in key or ":" in key:
                    fail("%s: bad key name %r" % (where, key))
                if key in texts:
                    fail("%s: duplicate key %s" % (where, key))
                keys.append(key)
                texts[key] = {}
                continue
            code, sep, text = line.partition(": ")
            if not sep or code not in codes:
                fail("%s: expected 'xx: text' with xx one of %s" % (where, codes))
            if code in texts[key]:
                fail("%s: %s given twice for %s" % (where, code, key))
            texts[key][code] = text.replace("\\n", "\r\n")
    if not keys:
        fail("no keys found in " + path)
    for k in keys:
        missing = [c for c in codes if c not in texts[k]]
        if missing:
            fail("key %s lacks language(s) %s" % (k, ", ".join(missing)))
        for c in codes:
            n = len(utf16_units(texts[k][c]))
            if n >= MAX_UNITS:
                fail("key %s, %s: text is %d units long (must be < %d)" % (k, c, n, MAX_UNITS))
    return keys, texts


def build(keys, texts):
    out = bytearray()
    out += struct.pack(">i", len(keys))
    for i, k in enumerate(keys):
        name = k.encode("ascii")
        out += struct.pack(">ii", java_hash(k), len(name)) + name + struct.pack(">i", i)
    out += struct.pack(">i", len(LANGUAGES))
    for code, lang_name in LANGUAGES:
        codes = [ord(ch) for ch in lang_name]
        if max(codes) > 255:
            fail("language name %r is not Latin-1" % lang_name)
        out += struct.pack(">i%dH" % len(codes), len(codes), *codes)
        for k in keys:
            units = utf16_units(texts[k][code])
            out += struct.pack(">i%dH" % len(units), len(units), *units)
        out += struct.pack(">i", 0)  # no extra strings
    return bytes(out)


def main():
    keys, texts = parse(SRC)
    data = build(keys, texts)
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    with open(OUT, "wb") as f:
        f.write(data)
    print("wrote %s: %d keys, %d languages, %d bytes" % (OUT, len(keys), len(LANGUAGES), len(data)))


if __name__ == "__main__":
    main()
