// Stand-in for the app's backend, which can't be had: plain placeholder images and content types for /upload/<file>.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import javax.imageio.ImageIO;

final class Images {

	/** A file name the seed names as an image: a bare name with an image extension. */
	static boolean isImageName(String s) {
		return s.matches("[A-Za-z0-9_.-]+\\.(?i:jpg|jpeg|png|gif|bmp)");
	}

	static String ext(String name) {
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}

	static String type(String name) {
		return switch (ext(name)) {
			case "jpg", "jpeg" -> "image/jpeg";
			case "png" -> "image/png";
			case "gif" -> "image/gif";
			case "bmp" -> "image/bmp";
			case "webp" -> "image/webp";
			default -> "application/octet-stream";
		};
	}

	/** A 160x120 solid image in the file's own format; its colour comes from the name, so files tell apart. */
	static byte[] placeholder(String name) {
		String fmt = switch (ext(name)) {
			case "png", "gif", "bmp" -> ext(name);
			default -> "jpg";
		};
		float hue = (name.hashCode() & 0xffff) / 65536f;
		int rgb = hsv(hue, 0.45f, 0.85f);
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, fmt, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private static int hsv(float h, float s, float v) {
		float f = h * 6 - (int) (h * 6), p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
		float[] c = switch ((int) (h * 6) % 6) {
			case 0 -> new float[] { v, t, p };
			case 1 -> new float[] { q, v, p };
			case 2 -> new float[] { p, v, t };
			case 3 -> new float[] { p, q, v };
			case 4 -> new float[] { t, p, v };
			default -> new float[] { v, p, q };
		};
		return (Math.round(c[0] * 255) << 16) | (Math.round(c[1] * 255) << 8) | Math.round(c[2] * 255);
	}
}
