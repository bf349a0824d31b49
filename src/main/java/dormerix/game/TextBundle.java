package dormerix.game;

import dormerix.system.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
* Localized text resource bundle.
* Reads a binary string table file (/gameTexts.EEE) containing the text keys,
* the texts of every language and per-language extra strings.
*/
public final class TextBundle {
  // Parallel arrays describing the text keys
  private int[] keyHashes;    // int read before each key name
  private Vector keys;         // key names as strings
  private int[] valueIndices;  // int read after each key name

  // Language names
  private String[] texts;

  // Number of languages
  private int textCount;
  // Number of keys
  private int stringCount;
  private Vector extraValues;   // extra strings of the selected language
  private Vector localizedValues;   // texts of the selected language, parallel to keys

  // Shared read buffers
  private static char[] charBuffer = new char[1536];
  /**
   * Static buffers shared by all reads limit each string to 1536 chars, or 1536 bytes for byte
   * strings. A longer length makes the read throw, and load() then returns null. Two loads must
   * not run at the same time.
   */
  private static byte[] byteBuffer = new byte[1536];
  private static byte[] rawBuffer = new byte[3072];

  // Currently loaded language index
  public static int loadedLanguage = -1;

  public TextBundle() {
    keys = null;
    this.valueIndices = null;
    this.keyHashes = null;
  }

  /**
   * Returns the number of languages in the table.
   */
  public final int getCount() {
    return textCount;
  }

  /**
   * Loads a binary string table file from Jar resources.
   * @param fileName resource path (e.g. "/gameTexts.EEE")
   * @param language language index to load
   * @return TextBundle instance, or null if loading failed
   */
  public static TextBundle load(String fileName, int language) {
    // Any exception while opening or parsing, including a missing resource or an oversized string,
    // yields null.
    TextBundle tb = new TextBundle();
    InputStream is = null;
    try {
      is = ResourceLoader.open(fileName);
      DataInputStream dis = new DataInputStream(is);
      tb.readTable(dis, language);
      dis.close();
      loadedLanguage = language;
    } catch (Exception e) {
      tb = null;
      try {
        if (is != null) is.close();
      } catch (IOException closing) {
      }
    }
    return tb;
  }

  /**
   * Returns the text for the given key in the loaded language.
   * The language argument is not used for the lookup.
   * @param language language index
   * @param keyName text key name
   * @return localized string, or the font-mapped key name if not found
   */
  public final String getLocalized(int language, String keyName) {
    // Linear search by key name. If the requested language index was not in the file,
    // localizedValues is null, and the lookup falls back to the mapped key name through the catch.
    try {
      for (int i1 = 0; i1 < this.keys.size(); i1++) {
        if (((String)this.keys.elementAt(i1)).compareTo(keyName) == 0) return (String)localizedValues.elementAt(i1);
      }
      return GameManager.mainFont.mapText(keyName);
    } catch (Exception e) {
      return GameManager.mainFont.mapText(keyName);
    }
  }

  /**
   * Parses the binary string table from the stream.
   * The file contains:
   *   1. Key table: [count, for each: int, key name, int]
   *   2. Language table: [count, for each: language name, one text per key,
   *      extra string count, extra strings]
   * Only the selected language's texts and extra strings are kept.
   */
  private void readTable(DataInputStream dis, int language) throws IOException {
    int keyCount;

    // Read key table
    this.stringCount = keyCount = dis.readInt();
    this.keyHashes = new int[keyCount];
    this.keys = new Vector();
    this.valueIndices = new int[keyCount];
    for (int k = 0; k < keyCount; k++) {
      this.keyHashes[k] = dis.readInt();
      this.keys.addElement(readAsciiString(dis));  // key name
      this.valueIndices[k] = dis.readInt();
    }

    // Read language table, keeping only the requested language
    int langCount;
    this.textCount = langCount = dis.readInt();
    this.texts = new String[langCount];
    this.localizedValues = null;
    this.extraValues = null;

    for (int lang = 0; lang < langCount; lang++) {
      this.texts[lang] = readLatinString(dis);  // language name

      // Skip the language's texts unless this is the selected language
      if (language == lang) {
        this.localizedValues = new Vector();
      }
      for (int i = 0; i < keyCount; i++) {
        if (language == lang) {
          this.localizedValues.addElement(readCharString(dis));  // localized string (16-bit chars)
        } else {
          // Texts of other languages are skipped by their length in chars, doubled: a 5-char text
          // skips 10 bytes.
          dis.skipBytes(dis.readInt() << 1);  // skip length*2 string bytes
        }
      }

      // Read extra values
      int extraCount = dis.readInt();
      if (language == lang) {
        this.extraValues = new Vector();
      }
      for (int e = 0; e < extraCount; e++) {
        if (language == lang) {
          this.extraValues.addElement(readAsciiString(dis));  // extra value
        } else {
          // Extra strings are stored one byte per char, so their length is skipped as is.
          dis.skipBytes(dis.readInt());  // skip
        }
      }
    }
  }

  /**
   * Reads a length-prefixed single-byte string from the stream.
   */
  private static String readAsciiString(DataInputStream dis) throws IOException {
    int len = dis.readInt();
    dis.readFully(byteBuffer, 0, len);
    return new String(byteBuffer, 0, len);
  }

  /**
   * Reads a length-prefixed string stored as 2 bytes per char,
   * keeping only the low byte of each char.
   */
  private static String readLatinString(DataInputStream dis) throws IOException {
    int len = dis.readInt();
    dis.readFully(rawBuffer, 0, len << 1);
    for (int i = 0; i < len; i++) {
      // DataInputStream reads high byte first, so the low byte of each 2-byte char sits at the odd
      // offset.
      byteBuffer[i] = rawBuffer[(i << 1) + 1];
    }
    return new String(byteBuffer, 0, len);
  }

  /**
   * Reads a length-prefixed string of 16-bit char codes, mapping each
   * through the main font. A CR LF pair becomes a single '\u00ff' char.
   */
  private static String readCharString(DataInputStream dis) throws IOException {
    int len = dis.readInt();
    for (int i = 0; i < len; i++) {
      short ch;
      if ((ch = dis.readShort()) == 13) {  // CR
        short next;
        if ((next = dis.readShort()) != 10) {  // not LF: keep both chars
          // A CR not followed by LF is kept together with the next char, both mapped through the
          // font, and the index moves past both.
          charBuffer[i] = GameManager.mainFont.mapChar(13);
          charBuffer[i + 1] = GameManager.mainFont.mapChar(next);
          ++i;
        } else {
          charBuffer[i] = '\u00ff';  // newline representation
          // A CR LF pair consumes two input chars but yields one output char, so len shrinks by
          // one. For example, A, CR, LF, B (length 4) becomes a 3-char string with char 0xFF in
          // the middle.
          len--;
        }
      } else {
        charBuffer[i] = GameManager.mainFont.mapChar(ch);
      }
    }
    return new String(charBuffer, 0, len);
  }

}
