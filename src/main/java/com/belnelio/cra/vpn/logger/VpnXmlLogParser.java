package com.belnelio.cra.vpn.logger;

import com.belnelio.cra.vpn.config.VpnConfiguration;
import com.belnelio.cra.vpn.config.keys.StringVpnConfigurationKey;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handles the logs using the localisation configuration of the user
 */
public class VpnXmlLogParser
{
	/** Logger */
        private static final Logger LOG = LoggerFactory.getLogger(VpnXmlLogParser.class);

    private static final String XML_TAG_MESSAGE = "message";
    private static final String XML_TAG_MESSAGE_ATTR_NAME = "name";
    private static final String XML_TAG_MESSAGE_ATTR_LVL = "level";
    private static final String XML_TAG_MESSAGE_ATTR_VALUE = "value";

	/** Logger Levels */
	private static final String LOGGER_LEVEL_INFO = "info";
	private static final String LOGGER_LEVEL_ERROR = "error";
	private static final String LOGGER_LEVEL_WARN = "warn";
	private static final String LOGGER_LEVEL_DEBUG = "debug";

	/** Singleton instance */
    private static VpnXmlLogParser instance;

	/** English language is the default one */
    private static final String DEFAULT_LANGUAGE = "en";

    /** Name and path of the log file */
    private static final String LOG_FILE_PATERN = "-logmsg-vpn.xml";
    private static final String LOG_FILE_PATH = "/lang/";

    /** Contents of the log file */
    private Map<String, VpnXmlLogMessageDesc> msgList = new HashMap<String, VpnXmlLogMessageDesc>();

    /**
     * Constructor of Singleton instance
     */
	private VpnXmlLogParser() {
		// Published early so that logging from the configuration lookup below reuses this instance.
		instance = this;
        String currentLanguage = VpnConfiguration.getInstance()
				.getStringProperty(StringVpnConfigurationKey.CRA_LANGUAGE);
		// A present but empty value is not replaced and leads to resource "/lang/-logmsg-vpn.xml".
		if (currentLanguage == null) {
			currentLanguage = DEFAULT_LANGUAGE;
        }
        try {
            // Created before loading, so a missing or unparsable file leaves an empty map and
            // logMessage falls back to the bare id.
            msgList = new HashMap<String, VpnXmlLogMessageDesc>();

            // choose the translation file according to the configured language
			InputStream lXmlFileResource = VpnXmlLogParser.class
					.getResourceAsStream(LOG_FILE_PATH + currentLanguage.toLowerCase()
                            + LOG_FILE_PATERN);
            if (lXmlFileResource != null) {
				SAXParserFactory lFactory = SAXParserFactory.newInstance();
				// External entities are turned off so the parser does not fetch files or URLs
				// named in the XML.
				lFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				lFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser lParser = lFactory.newSAXParser();
                DefaultHandler gestionnaire = new DefaultHandler() {
                    private VpnXmlLogMessageDesc newMsg;

                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) {
                        // Only message elements are kept, keyed by their name attribute. A later
                        // duplicate name replaces the earlier entry, and absent attributes give
                        // null fields.
                        if (qName.equals(XML_TAG_MESSAGE) && qName != null) {
							newMsg = new VpnXmlLogMessageDesc(
									attributes.getValue(XML_TAG_MESSAGE_ATTR_NAME),
									attributes.getValue(XML_TAG_MESSAGE_ATTR_LVL),
									attributes.getValue(XML_TAG_MESSAGE_ATTR_VALUE));
                            msgList.put(attributes.getValue(XML_TAG_MESSAGE_ATTR_NAME), newMsg);
                        }
                    }
                };
                lParser.parse(lXmlFileResource, gestionnaire);
				lXmlFileResource.close();
            } else {
				LOG.error("Could not find or read file :" + LOG_FILE_PATH
						+ currentLanguage.toLowerCase() + LOG_FILE_PATERN);
            }
        } catch (ParserConfigurationException lPCE){
            LOG.error("Error while parsing XML log file", lPCE);
        } catch (SAXException lSAXE){
            LOG.error("Could not parse XML log file", lSAXE);
        } catch (IOException lIOE){
            LOG.error("Could not open XML log file : " + LOG_FILE_PATH + currentLanguage.toLowerCase() + LOG_FILE_PATERN, lIOE);
        } catch (NullPointerException lNPE){
            LOG.error("Could not open XML log file : null", lNPE);
        }
    }

    /**
     * Getter of the singleton
     */
    public static synchronized VpnXmlLogParser getInstance(){
    	// Lazy singleton: the message file is parsed once, on the first log or lookup call.
    	if(instance==null) {
    		instance = new VpnXmlLogParser();
    	}
		return instance;
    }

    /**
     * Generate a log message
     *
	 * @param pIdMessage The id of the message
	 * @param logger Log on which writing
	 * @param args List of optional arguments
     */
    public static void logMessage(String pIdMessage, Logger logger, Object... args ) {
		VpnXmlLogMessageDesc messageDesc = getInstance().msgList.get(pIdMessage);
        String messageLog = pIdMessage;
        if (messageDesc != null) {
			// The value is a MessageFormat pattern: {0} takes args[0], single quotes escape text,
			// and numbers use default-locale grouping, so 5000 can show as "5,000".
			messageLog = pIdMessage + " - "
					+ MessageFormat.format(messageDesc.getValue(), args);
			// Levels match exactly and case-sensitively. Any other level logs nothing.
			if (messageDesc.getLevel().equals(LOGGER_LEVEL_INFO))
                logger.info(messageLog);
			else if (messageDesc.getLevel().equals(LOGGER_LEVEL_ERROR))
                logger.error(messageLog);
			else if (messageDesc.getLevel().equals(LOGGER_LEVEL_DEBUG))
                logger.debug(messageLog);
			else if (messageDesc.getLevel().equals(LOGGER_LEVEL_WARN))
                logger.warn(messageLog);
            }  else {
            // Unknown ids are logged at info as the id plus " .", and args are dropped.
            logger.info(messageLog + " .");
        }
    }

    /**
     * Generates the contents of a log
	 *
	 * @param ex The exception caught
	 * @param logger Log on which writing
     */
	public static void logException(Exception ex, Logger logger)
	{
		// Only at debug level, so caught exceptions are invisible with higher thresholds.
		logger.debug("Exception catched:", ex);
	}

	/**
	 * Log an uncaught exception ({@link Throwable})
	 *
	 * @param e Exception
	 * @param logger Log on which writing
	 */
	public static void logUncaughtException(Throwable e, Logger logger) {
		// The throwable message is the log text and may be null.
		logger.debug(e.getMessage(), e);
	}
	
    /**
     * Returns the contents of the message
	 *
	 * @param pIdMessage The id of the message in the XML file
	 * @param args List of optional arguments
	 * @return the message
     */
    public static String getLogMessage(String pIdMessage, Object... args) {
		VpnXmlLogMessageDesc messageDesc = getInstance().msgList.get(pIdMessage);
        String messageLog = pIdMessage;
        if (messageDesc != null) {
			// Unlike logMessage, the id is not prefixed. An unknown id returns the id itself.
			messageLog = MessageFormat.format(messageDesc.getValue(), args);
        } else {
            messageLog = pIdMessage;
        }
        return messageLog;
    }
}
