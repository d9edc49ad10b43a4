/*
 * Loads config.properties from the classpath once, during static initialisation, into one shared
 * Properties object that getInstance returns. On Windows the resource is read line by line, each
 * backslash is replaced with "/", and each line is loaded as its own stream. Because of this, line
 * continuations and escape sequences that span or use backslashes are not processed as Properties
 * normally would; on other systems the resource is loaded in one pass. IO errors are logged, and
 * entries loaded before the error are kept.
 */
package com.ellenix.aml.basic.common.config;

import com.ellenix.aml.basic.common.log.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ConfigProperties extends Properties
{
	private static final long serialVersionUID = 1L;

    private static final String file_name = "config.properties"; 

    // The single instance
    private static ConfigProperties repository = new ConfigProperties();

    /**
     * Because repository is created in a static initialiser and this constructor calls
     * loadProperties, the file is read when the class is first used.
     */
    private ConfigProperties()
    {
        super();

        loadProperties();
    }

    /**
     * Get the only instance of ConfigProperties
     *
     */
    public static ConfigProperties getInstance()
    {
        return repository;
    }

    /**
     * Load config file
     */
    private void loadProperties()
    {
        InputStream in = null;

        try
        {
            InputStream resource = this.getClass().getClassLoader().getResourceAsStream(file_name);
            // os.name values such as "Windows 10" contain "Window"; the match is case-sensitive.
            if (System.getProperty("os.name").indexOf("Window") > -1) 
            {
                // On Windows, backslashes are turned into '/' and each line is loaded separately
                BufferedReader br=null;
                String data=null;
                String separator="\\";
                
                br= new BufferedReader( new InputStreamReader ( resource )); 
                
                while ((data=br.readLine())!= null) 
                {
                    
                    // This is done before load because Properties.load treats a backslash as an
                    // escape character, so a value like C:\data would otherwise lose its
                    // separator.
                    data=data.replace(separator.charAt(0),'/');
                    
                    in= new ByteArrayInputStream(data.getBytes());
                    this.load(in);
                }   
            }
            else
            {
                in = this.getClass().getClassLoader().getResourceAsStream(file_name);
                this.load(in); 
            }
        } 
        catch (IOException e)
        {
        	Log.logAML(Log.ERROR, e);
        } 
        finally
        {
            try 
            {
                if (in != null)
                    in.close();
                
            }
            catch (IOException e) 
            { 
            	Log.logAML(Log.ERROR, e);            
            }
        }
    }

    /**
     * Prints every loaded entry to standard output.
     */
    public static void main(String[] args) 
    {
        ConfigProperties prop = ConfigProperties.getInstance();
        prop.list(System.out);
    }  
}
