package com.belnelio.cra.tools;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belnelio.cra.tools.logger.XmlLogParser;

import java.awt.image.BufferedImage;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds QR codes with ZXing. An encoding failure yields null rather than an exception.
 */
public class QRCodeGenerator
{
    /** Default LOGGER */
    private static final Logger LOGGER = LoggerFactory.getLogger(QRCodeGenerator.class);

    private QRCodeGenerator()
    {
        // empty constructor for a utility class
    }

    /**
     * Generate the image of the 2D barcode
     * 
     * @param content
     *            the string to encode
     * @param width
     *            width of the 2D barcode
     * @param height
     *            height of the 2D barcode
     * @return the image of the 2D barcode, or null if it could not be generated
     */
    public static BufferedImage generateImage(String content, int width, int height) {

        BitMatrix bitMatrix = QRCodeGenerator.generateBitMatrix(content, width, height);
        if (bitMatrix == null) {
            return null;
        }

        // Alpha values are based on 0xAARRGGBB and FF is for 255
        MatrixToImageConfig config = new MatrixToImageConfig(0xFF000000, 0xFFFFFFFF);

        // Dark modules are drawn opaque black and light modules opaque white.
        return MatrixToImageWriter.toBufferedImage(bitMatrix, config);

    }

    /**
     * Generate the BitMatrix to use for drawing the 2D barcode
     * 
     * @param content
     *            the string to encode
     * @param width
     *            width of the 2D barcode
     * @param height
     *            height of the 2D barcode
     * @return the BitMatrix to use for drawing the 2D barcode, or null if the encoding failed
     */
    public static BitMatrix generateBitMatrix(String content, int width, int height) {

        BitMatrix bitMatrix = null;
        QRCodeWriter qrCodeWriter = new QRCodeWriter();

        try {
            // The margin hint keeps a quiet zone of one module around the code. The requested size
            // is a minimum, and the matrix may come back larger when the content needs more
            // modules.
            bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height,
                                         Collections.singletonMap(EncodeHintType.MARGIN, 1));
        } catch (WriterException e) {
            // Only WriterException is turned into a null result; other exceptions from the encoder
            // reach the caller.
            XmlLogParser.logMessage("C005M0009", LOGGER, "QRCode is unavailable");
        }

        return bitMatrix;
    }

}
