package com.belnelio.cra.tools.logger;

import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.StringConfigurationKey;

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
 * Singleton holding the messages of the configured language. They are read once from the classpath
 * resource /lang/<language>-logmsg.xml, e.g. /lang/en-logmsg.xml, and looked up by their name
 * attribute.
 */
public class XmlLogParser {

    /** Tag XML pour les messages */
    private static final String XML_TAG_MESSAGE = "message";

    /** Attribut du nom du message */
    private static final String XML_TAG_MESSAGE_ATTR_NAME = "name";

    /** Attribut du niveau du message */
    private static final String XML_TAG_MESSAGE_ATTR_LVL = "level";

    /** Attribut de la valeur du message */
    private static final String XML_TAG_MESSAGE_ATTR_VALUE = "value";

    /** Type de logger: info */
    private static final String LOGGER_LEVEL_INFO = "info";

    /** Type de logger: error */
    private static final String LOGGER_LEVEL_ERROR = "error";

    /** Type de logger: warn */
    private static final String LOGGER_LEVEL_WARN = "warn";

    /** Type de logger: debug */
    private static final String LOGGER_LEVEL_DEBUG = "debug";

    /** Instance du singleton */
    private static XmlLogParser instance;

    /** Logger */
    private static final Logger LOG = LoggerFactory
        .getLogger(XmlLogParser.class);

    /** Langage par default des logs */
    private static final String DEFAULT_LANGUAGE = "en";

    /** Chaine patern des fichier xml contenant les logs */
    private static final String LOG_FILE_PATERN = "-logmsg.xml";

    /** Chemin d'acces vers les fichiers xml contenant les logs */
    private static final String LOG_FILE_PATH = "/lang/";

    /** Liste de tous les messages de la langue courante */
    private Map<String, XmlLogMessageDesc> msgList;

    /**
     * Failures inside the try block are logged, not thrown. msgList is created first, so it is
     * never null and holds whatever was read before a failure, possibly nothing.
     */
    private XmlLogParser() {
        String currentLanguage = Configuration.getInstance().getStringPropertie(StringConfigurationKey.CRA_LANGUAGE);
        // Falls back to English when the language key has no value.
        if (currentLanguage == null) {
            currentLanguage = DEFAULT_LANGUAGE;
        }
        
        try {
            msgList = new HashMap<String, XmlLogMessageDesc>();

            // On lit tous les messages
            InputStream lXmlFileResource = XmlLogParser.class
                .getResourceAsStream(LOG_FILE_PATH + currentLanguage
                    .toLowerCase() + LOG_FILE_PATERN);
            if (lXmlFileResource != null) {
                SAXParserFactory lFactory = SAXParserFactory.newInstance();
                // Pas de resolution des entites externes
                lFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                lFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser lParser = lFactory.newSAXParser();

                // Each message element becomes one map entry. A later element with the same name
                // replaces an earlier one, and an element without a name is stored under a null
                // key.
                DefaultHandler gestionnaire = new DefaultHandler() {
                    private XmlLogMessageDesc newMsg;

                    // Balise ouvrante
                    @Override
                    public void startElement(String uri,
                        String localName, String qName, Attributes attributes) {
                        // Si c'est une balise message
                        if (qName.equals(XML_TAG_MESSAGE) && qName != null) {
                            // On le lit entierement
                            newMsg = new XmlLogMessageDesc(
                                 attributes.getValue(XML_TAG_MESSAGE_ATTR_NAME),
                                 attributes.getValue(XML_TAG_MESSAGE_ATTR_LVL),
                                 attributes.getValue(XML_TAG_MESSAGE_ATTR_VALUE));

                            // On l'ajoute dans la liste
                            msgList
                                .put(attributes
                                    .getValue(XML_TAG_MESSAGE_ATTR_NAME), newMsg);
                        }
                    }
                };

                lParser.parse(lXmlFileResource, gestionnaire);
                lXmlFileResource.close();
            }
            else {
                LOG.error("Could not find or read file :" + LOG_FILE_PATH
                    + currentLanguage.toLowerCase() + LOG_FILE_PATERN);
            }

        }
        catch (ParserConfigurationException lPCE) {
            LOG.error("Error while parsing XML log file", lPCE);
        }
        catch (SAXException lSAXE) {
            LOG.error("Could not parse XML log file", lSAXE);
        }
        catch (IOException lIOE) {
            LOG.error("Could not open XML log file : "
                + LOG_FILE_PATH + currentLanguage.toLowerCase()
                + LOG_FILE_PATERN, lIOE);
        }
        catch (java.lang.NullPointerException lNPE) {
            LOG.error("Could not open XML log file : null", lNPE);
        }
    }

    /**
     * Permet de recuperer une instance de la classe.
     * 
     * @pre N/A
     * @post instance est NEW ou OLD
     * @return Instance de cette classe
     */
    public static synchronized XmlLogParser getInstance() {
        // Created on first use; the first call pays for reading the configuration and parsing the
        // file.
        if (instance == null) {
            instance = new XmlLogParser();
        }
        return instance;
    }

    /**
     * Permet d'ecrire un message dans un fichier de log.
     * Si le message n'est pas contenu dans le fichier XML,
     * le message est par defaut un "INFO".
     * 
     * @param pIdMessage Identifiant du message
     * @param logger Logger utilise pour l'ecriture
     * @param args Liste des parametres
     * @pre N/A
     * @post N/A
     */
    public static void logMessage(String pIdMessage, Logger logger,
        Object... args) {
        // Known ids are logged as "id - formatted text" at the level given in the file. A known
        // message whose level is not one of the four handled below is not logged at all. Unknown
        // ids are logged at info as the id followed by " .".
        XmlLogMessageDesc messageDesc = getInstance().msgList
            .get(pIdMessage);
        String messageLog = pIdMessage;

        if (messageDesc != null) {
            // MessageFormat fills {0}, {1}... from args, e.g. "Port {0} busy" with 8888 gives
            // "Port 8,888 busy" in an English locale. Single quotes in the text act as escapes and
            // must be doubled to appear.
            messageLog = pIdMessage + " - " + MessageFormat
                .format(messageDesc.getValue(), args);

            if (messageDesc.getLevel().equals(LOGGER_LEVEL_INFO)) {
                logger.info(messageLog);
            }
            else if (messageDesc.getLevel().equals(LOGGER_LEVEL_ERROR)) {
                logger.error(messageLog);
            }
            else if (messageDesc.getLevel().equals(LOGGER_LEVEL_DEBUG)) {
                logger.debug(messageLog);
            }
            else if (messageDesc.getLevel().equals(LOGGER_LEVEL_WARN)) {
                logger.warn(messageLog);
            }

        }
        else {
            logger.info(messageLog + " .");
        }
    }
    
    
    
    /**
     * Permet d'ecrire une exception dans un fichier de log.
     * 
     * @param ex L'exception a logger
     * @param logger Logger utilise pour l'ecriture
     */
    public static void logException(Exception ex, Logger logger) {
		logger.debug("Exception catched:" , ex);
	}
    
    /**
     * Permet d'ecrire une exception non capturee dans un fichier de log.
     * 
     * @param e L'exception a logger
     * @param logger Logger utilise pour l'ecriture
     * @pre N/A
     * @post N/A
     */
    public static void logUncaughtException(Throwable e, Logger logger) {
    	// getMessage() may be null; the throwable is still passed, so the stack trace is logged.
    	logger.debug(e.getMessage() , e);
	}

    /**
     * Permet de recuperer le message formate a partir de son identifiant.
     * 
     * @param pIdMessage Identifiant du message
     * @param args Liste des parametres
     * @return Le message formate, ou l'identifiant si le message est inconnu
     * @pre N/A
     * @post N/A
     */
    public static String getLogMessage(String pIdMessage,
        Object... args) {
        // Same lookup as logMessage, but the result has no id prefix.
        XmlLogMessageDesc messageDesc = getInstance().msgList
            .get(pIdMessage);
        String messageLog = pIdMessage;
        if (messageDesc != null) {
            messageLog = MessageFormat.format(messageDesc.getValue(), args);
        }
        else {
            messageLog = pIdMessage;
        }

        return messageLog;
    }
}
