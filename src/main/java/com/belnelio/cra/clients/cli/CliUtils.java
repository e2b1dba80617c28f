package com.belnelio.cra.clients.cli;

import com.belnelio.cra.view.common.GuiLabels;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * The CliUtils contains the tools to display strings in the CLI interface.
 * 
 */
public class CliUtils {

	/**
	 * All table output goes through this logger at info level, so what appears on the console
	 * depends on the logging setup.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CliUtils.class);

	/** The Constant PIPE_SEPARATOR. */
	private static final String PIPE_SEPARATOR = "|";
	/** The Constant EQUAL_SEPARATOR. */
	private static final String EQUAL_SEPARATOR = "=";
	/** The Constant DASH_SEPARATOR. */
	private static final String DASH_SEPARATOR = "-";

	/**
	 * Instantiates a new cli utils.
	 */
	private CliUtils() {
		// private default constructor
	}

	/**
	 * Displays the title of a section in the console.
	 *
	 * @param title
	 *            The title to be displayed
	 */
	public static void displayTitle(String title) {
		// The blank line separates this section from the previous one.
		LOGGER.info(" ");
		LOGGER.info("[" + title + "]");
	}

	/**
	 * Display the columns headers of an array.
	 *
	 * @param width
	 *            The width of each columns
	 * @param headers
	 *            The headers of the columns
	 */
	public static void displayColumnsHeaders(int width, String... headers) {

		StringBuilder topSeparatorLine = new StringBuilder();
		StringBuilder headerTextLine = new StringBuilder();
		StringBuilder subSeparatorLine = new StringBuilder();

		// The three lines are built in step, one cell per header, so that their columns line up.
		for (int i = 0; i < headers.length; i++) {

			headerTextLine.append(createCell(width, headers[i]));
			topSeparatorLine.append(createSeparatorCell(width, DASH_SEPARATOR));
			subSeparatorLine.append(createSeparatorCell(width, EQUAL_SEPARATOR));

			// Separators go between cells, never after the last one. With width 20 and 3 headers,
			// each line is 3*20+2 = 62 characters. Header text longer than the width isn't cut, so
			// it widens only the text line.
			if (i < headers.length - 1) {
				topSeparatorLine.append(DASH_SEPARATOR);
				headerTextLine.append(PIPE_SEPARATOR);
				subSeparatorLine.append(EQUAL_SEPARATOR);
			}
		}

		LOGGER.info(topSeparatorLine.toString());
		LOGGER.info(headerTextLine.toString());
		LOGGER.info(subSeparatorLine.toString());
	}

	/**
	 * Display the content of an array.
	 *
	 * @param width
	 *            The width of each columns
	 * @param content
	 *            The content to be displayed
	 */
	public static void displayContent(int width, String... content) {

		StringBuilder contentLine = new StringBuilder();
		for (int i = 0; i < content.length; i++) {

			String contentValue = content[i];
			// Null cells show the CMD_LINE_NO_DATA label, which is read from the shared GuiLabels
			// instance. Empty strings are printed as they are.
			if (contentValue == null) {
				contentValue = GuiLabels.getInstance().getString("CMD_LINE_NO_DATA");
			}

			contentLine.append(createCell(width, contentValue));
			if (i < content.length - 1) {
				contentLine.append(PIPE_SEPARATOR);
			}
		}
		LOGGER.info(contentLine.toString());
	}

	/**
	 * Creates the separator cell.
	 *
	 * @param width
	 *            The width of the cell
	 * @param separator
	 *            The separator to be used
	 * @return The separator string formatted with the right width
	 */
	public static String createSeparatorCell(int width, String separator) {
		// Padding an empty string gives width spaces, and each space becomes the separator. For
		// example, width 5 with "-" gives "-----".
		return createCell(width, "").replace(" ", separator);
	}

	/**
	 * Creates the cell with a specific width and the content passed as parameter.
	 *
	 * @param width
	 *            The width to use for the cell
	 * @param text
	 *            The cell content
	 * @return The cell content, with the right width
	 */
	public static String createCell(int width, String text) {
		// For example, "%-20s" left-justifies and pads to 20 characters. Longer text is kept
		// whole. A null text prints as "null". The width must be positive, or String.format
		// throws.
		return String.format("%-" + width + "s", text);
	}

}
