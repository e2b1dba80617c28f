/*
 * Holds the launcher's settings as key/value properties read from launcher.cfg in the current
 * working directory. The constructor loads the file once; getProperty reads values trimmed and
 * setProperty changes them in memory only, until save rewrites the whole file from the in-memory
 * set. A missing or unreadable file is only logged, leaving the set empty, so every lookup then
 * returns null.
 */
package com.belnelio.cra.view.launcher;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LauncherConfiguration 
{
	public static final String APP_DETAILS_DEFAULT="app.details.default";
	
	public static final String APP_DETAILS_TOOL_1="app.details.tool_1";
	
	public static final String APP_DETAILS_TOOL_2="app.details.tool_2";
	
	public static final String APP_DETAILS_TOOL_3="app.details.tool_3";
	
    public static final String APP_DETAILS_TOOL_4="app.details.tool_4";
	
	public static final String APP_NEIGHBOR_DEFAULT="app.neighbor.default"; 
	
	public static final String APP_NEIGHBOR_TOOL_1="app.neighbor.tool_1"; 
	
	public static final String APP_NEIGHBOR_TOOL_2="app.neighbor.tool_2"; 
	
	public static final String APP_NEIGHBOR_TOOL_3="app.neighbor.tool_3"; 
	
    public static final String APP_NEIGHBOR_TOOL_4="app.neighbor.tool_4"; 
	
	private static String CONFIG_FILE = "launcher.cfg";
	
	private Properties properties = new Properties();
	
	/**
	 * Logger. 
	 */
	private static final Logger LOG = LoggerFactory.getLogger(LauncherConfiguration.class);
	
	
	public LauncherConfiguration()
	{
		// Retrieve the configuration file
		try (FileReader lReader = new FileReader(System.getProperty("user.dir") + "/" + CONFIG_FILE)) {
			
			// Properties.load on a reader parses the file as key=value lines.
			properties.load(lReader);
			
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first to
			// get its own message.
			LOG.error("Cannot find configuration file: " + e.getMessage());
		} catch (IOException e) {
			LOG.error("Cannot load configuration file: " + e.getMessage());
		}
	}
	
	/**
	 * Return a specified property in the configuration file 
	 * @param pKey the name of the property
	 * @return if it exists, the value of the property, null otherwise
	 */
	public String getProperty(String pKey)
	{
		String lValue = properties.getProperty(pKey);
		if (lValue != null)
		{
		    // Surrounding spaces are removed on read only; stored values keep them and are written
		    // back as they are.
		    lValue = lValue.trim();
		}
		
		return lValue;
	}
	
	public void setProperty(String pKey, String pNewValue)
	{
		// Nothing reaches the file until save is called.
		properties.setProperty(pKey, pNewValue);
	}
	
	public void save()
	{
		try (FileOutputStream lOut = new FileOutputStream(System.getProperty("user.dir") + "/" + CONFIG_FILE))
		{
	        // Copy whose keys() hands back all keys sorted through a TreeSet; this copy, not the
	        // original, is what gets written.
	        Properties tmp = new Properties() 
	        {
			    @Override
			    public synchronized Enumeration<Object> keys() 
			    {
				    return Collections.enumeration(new TreeSet<Object>(super.keySet()));
	            }
	        };
	        tmp.putAll(properties);
  
	        // The output stream replaces any existing file, so the written copy becomes the whole
	        // configuration.
	        tmp.store(lOut, "External Application Launcher configuration file");
	        
        } 
		catch (FileNotFoundException e) 
        {
        	LOG.error("Cannot find configuration file: " + e.getMessage());
        } 
		catch (IOException e) 
		{
			LOG.error("Cannot load configuration file: " + e.getMessage());
        }
	}
}
