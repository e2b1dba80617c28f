package com.belnelio.cra.tools;

import com.google.zxing.common.BitMatrix;

import java.io.PrintStream;

/**
 * Prints a QR code as text with Unicode block characters so it can be shown in a terminal.
 */
public class QRCodeOnTheCLI
{
    /**
     * Upper half, lower half, full block and space cover the four combinations of two stacked
     * cells.
     */
    private static final String UP = "\u2580";
    private static final String DOWN = "\u2584";
    private static final String BOTH = "\u2588";
    private static final String NONE = " ";

    private QRCodeOnTheCLI()
    {
        // empty constructor for a utility class
    }

    /**
     * Print the QRCode on the command line output
     * 
     * @param value
     *            the string to encode
     */
    public static void print( String value )
    {
        QRCodeOnTheCLI.print( value, System.out );
    }

    /**
     * Print the QRCode on the specified output
     * 
     * @param value
     *            the string to encode
     * @param output
     *            the output to print
     */
    public static void print( final String value, final PrintStream output )
    {
        QRCodeOnTheCLI.print( value, output, 64, 64 );
    }

    /**
     * Print the QRCode on the specified output
     * 
     * @param value
     *            the string to encode
     * @param output
     *            the output to print
     * @param width
     *            width of the 2D barcode
     * @param height
     *            height of the 2D barcode
     */
    public static void print( final String value, final PrintStream output, final int width, final int height )
    {
        final BitMatrix bitMatrix = QRCodeGenerator.generateBitMatrix( value, width, height );
        if( bitMatrix == null )
        {
            // Nothing is printed when encoding failed.
            return;
        }

        // Each output line covers two adjacent y rows and each character one x position. The
        // upper half shows cell y and the lower half shows cell y + 1. With the default 64x64 this
        // prints 32 lines of 64 characters.
        final StringBuilder builder = new StringBuilder();

        // two matrix cells are printed per character, using half block characters
        for (int y = 0; y < height; y = y + 2) {
            for (int x = 0; x < width; x++) {
                String toPrint = NONE;

                final boolean top = bitMatrix.get(x, y);
                final boolean bottom = bitMatrix.get(x, y + 1);

                if (top && bottom) {
                    toPrint = BOTH;
                } else if (top) {
                    toPrint = UP;
                } else if (bottom) {
                    toPrint = DOWN;
                }
                builder.append(toPrint);
            }

            builder.append('\n');
        }
        output.println(builder);
    }
}
