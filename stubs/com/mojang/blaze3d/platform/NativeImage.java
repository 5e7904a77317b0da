// Stand-in for the game's NativeImage: an image read from PNG bytes.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;

public record NativeImage(BufferedImage image) {
    public static NativeImage m_271751_(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }
}
