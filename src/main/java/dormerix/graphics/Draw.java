/*
 * Draws through one shared Graphics context held in a static field, so setGraphics must be called
 * before any other drawing method. The image methods advance an animated Image2 by one frame per
 * call, so an image drawn twice in a frame animates twice as fast. scaleImage resizes an Image
 * with bilinear filtering in 12-bit fixed point and returns a new RGB image.
 */
package dormerix.graphics;

import dormerix.system.AppCanvas;
import dormerix.system.Application;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// immediate-mode drawing primitives
public final class Draw {
	private static Graphics currentGraphics = null;

	/** set the current graphics context */
	public static void setGraphics(Graphics g) {
		currentGraphics = g;
	}

	/** flush the frame buffer to screen */
	public static void refresh() {
		((AppCanvas) Application.canvas).flush();
	}

	public static void setColor(int c) {
		currentGraphics.setColor(c);
	}

	public static void fillRect(int x, int y, int w, int h) {
		currentGraphics.fillRect(x, y, w, h);
	}

	public static void drawString(String s, Font font, int x, int y, int anchor) {
		currentGraphics.setFont(font);
		currentGraphics.drawString(s, x, y, anchor);
	}

	public static void fillGreenBar(int s, int x, int y, int w, int h) {
		// Leaves the context colour at green, so later fills and text stay green until setColor is
		// called.
		currentGraphics.setColor(0x00FF00);
		currentGraphics.fillRect(x, y, w, h);
	}

	public static void setClip(int x, int y, int w, int h) {
		currentGraphics.setClip(x, y, w, h);
	}

	public static void drawImageCentered(Image2 img, int x, int y) {
		if (img.isAnimated()) {
			img.nextFrame();
		}
		// Shifts by half the image size so the image centre lands on (x, y).
		currentGraphics.drawImage(img.image, x - img.image.getWidth() / 2, y - img.image.getHeight() / 2, 0);
	}

	public static void drawImage(Image2 img, int x, int y, int anchor) {
		if (img.isAnimated()) {
			img.nextFrame();
		}
		currentGraphics.drawImage(img.image, x, y, anchor);
	}

	public static void drawSprite(Image2 img, int srcX, int srcY, int w, int h, int transform,
								  int destX, int destY, int anchor) {
		if (img.isAnimated()) {
			img.nextFrame();
		}
		currentGraphics.drawRegion(img.image, srcX, srcY, w, h, transform, destX, destY, anchor);
	}

	/** scale an image to the given size with bilinear filtering */
	public static Image scaleImage(Image src, int newW, int newH) {
		return scaleImage(src, newW, newH, true);
	}

	private static Image scaleImage(Image src, int newW, int newH, boolean getRGB) {
		final int SHIFT = 12;
		int[] dst = new int[newW * newH];

		int[] orig = new int[src.getWidth() * src.getHeight()];
		int outW = newW;
		int outH = newH;

		int[] pix = dst;
		int[] image = orig;

		// When the size already matches, the source image itself is returned, not a copy.
		if (src.getWidth() == outW && src.getHeight() == outH) {
			return src;
		}

		try {
			src.getRGB(image, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		} catch (Exception e) {
			return null;
		}

		int vWidth = src.getWidth();
		int vHeight = src.getHeight();

		// source step per output pixel, in fixed point
		int t_wf = (int) ((long) (vWidth << SHIFT) / (long) outW);
		int t_hf = (int) ((long) (vHeight << SHIFT) / (long) outH);

		for (int x = 0; x < outW; x++) {
			for (int y = 0; y < outH; y++) {
				long f_x = (long) x * t_wf;
				long f_y = (long) y * t_hf;
				// c_x is the whole-pixel part, d_x the fraction and r_x its complement. With a
				// step of 6144 and x = 3, f_x = 18432 gives pixel 4, d_x = 2048 and r_x = 2048, an
				// even mix.
				long c_x = f_x >> SHIFT << SHIFT;
				long c_y = f_y >> SHIFT << SHIFT;
				long d_x = f_x - c_x;
				long d_y = f_y - c_y;
				long r_x = (1 << SHIFT) - d_x;
				long r_y = (1 << SHIFT) - d_y;
				// next pixel, clamped at the right and bottom edges
				long c_x1 = (c_x + (1 << SHIFT) >= (vWidth << SHIFT)) ? c_x : c_x + (1 << SHIFT);
				long c_y1 = (c_y + (1 << SHIFT) >= (vHeight << SHIFT)) ? c_y : c_y + (1 << SHIFT);

				// c_o is the top-left pixel, c_w top-right, c_mw bottom-right and c_md
				// bottom-left, each split into its low, middle and high bytes.
				long c_o0 = (image[(int) ((c_x >> SHIFT) + (c_y >> SHIFT) * vWidth)] & 0x000000FF);
				long c_o1 = (image[(int) ((c_x >> SHIFT) + (c_y >> SHIFT) * vWidth)] & 0x0000FF00) >> 8;
				long c_o2 = (image[(int) ((c_x >> SHIFT) + (c_y >> SHIFT) * vWidth)] & 0x00FF0000) >> 16;
				long c_o3 = (image[(int) ((c_x >> SHIFT) + (c_y >> SHIFT) * vWidth)] & 0xFF000000) >> 24;
				long c_w0 = (image[(int) ((c_x1 >> SHIFT) + (c_y >> SHIFT) * vWidth)] & 0x000000FF);
				long c_w1 = (image[(int) ((c_x1 >> SHIFT) + (c_y >> SHIFT) * vWidth)] & 0x0000FF00) >> 8;
				long c_w2 = (image[(int) ((c_x1 >> SHIFT) + (c_y >> SHIFT) * vWidth)] & 0x00FF0000) >> 16;
				long c_mw0 = (image[(int) ((c_x1 >> SHIFT) + (c_y1 >> SHIFT) * vWidth)] & 0x000000FF);
				long c_mw1 = (image[(int) ((c_x1 >> SHIFT) + (c_y1 >> SHIFT) * vWidth)] & 0x0000FF00) >> 8;
				long c_mw2 = (image[(int) ((c_x1 >> SHIFT) + (c_y1 >> SHIFT) * vWidth)] & 0x00FF0000) >> 16;
				long c_md0 = (image[(int) ((c_x >> SHIFT) + (c_y1 >> SHIFT) * vWidth)] & 0x000000FF);
				long c_md1 = (image[(int) ((c_x >> SHIFT) + (c_y1 >> SHIFT) * vWidth)] & 0x0000FF00) >> 8;
				long c_md2 = (image[(int) ((c_x >> SHIFT) + (c_y1 >> SHIFT) * vWidth)] & 0x00FF0000) >> 16;
				// Each channel is mixed along the top and bottom rows, then between the two rows,
				// shifting out 12 bits each time. Alpha is copied from the top-left pixel without
				// mixing.
				pix[x + y * newW] = (int) ((((c_o0 * r_x + c_w0 * d_x) >> SHIFT) * r_y + ((c_md0 * r_x + c_mw0 * d_x) >> SHIFT) * d_y) >> SHIFT) +
						((int) ((((c_o1 * r_x + c_w1 * d_x) >> SHIFT) * r_y + ((c_md1 * r_x + c_mw1 * d_x) >> SHIFT) * d_y) >> SHIFT) << 8) +
						((int) ((((c_o2 * r_x + c_w2 * d_x) >> SHIFT) * r_y + ((c_md2 * r_x + c_mw2 * d_x) >> SHIFT) * d_y) >> SHIFT) << 16) +
						((int) c_o3 << 24);
			}
		}

		// true keeps the alpha bytes of pix in the new image.
		return Image.createRGBImage(pix, newW, newH, true);

	}
}
