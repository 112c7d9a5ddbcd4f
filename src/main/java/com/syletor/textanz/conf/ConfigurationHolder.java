/*
 * Process-wide singleton that merges a user file, textanz.conf in the conf directory under the
 * application home, with the bundled textanz.properties. The user layer is added first, so its
 * values override the defaults. The first getInstance call builds both layers and also records or
 * checks the first-run timestamp. Every static accessor goes through getInstance, so any of them
 * can throw TextanzException if loading fails. The home directory comes from TEXTANZ_HOME, then
 * the launch4j exe directory, then the user home. Per-language settings live in lang_<name>.xml
 * files that are read on demand and cached.
 */
package com.syletor.textanz.conf;

import com.syletor.textanz.gui.util.Dialogs;
import com.syletor.textanz.util.TextanzException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ConfigurationHolder {

    private static final long serialVersionUID = 4523627345625253652L;


    /**
     * Loaded by bare name in the constructor as the lowest-priority layer of defaults.
     */
    public final static String configFileName = "textanz.properties";

    /**
     * A key that ends in this suffix holds help text for the property named by the rest of the
     * key. printParamDefHelp strips the suffix to list each property with its help text.
     */
    public final static String PARAM_DEF_SUFFIX                     = ".def";

    public final static String PARAM_TEXT_ENCODING                  = "text.chars.encoding";
    public final static String PARAM_TEXT_CHARS_EXTRA               = "text.chars.extra";
    public final static String PARAM_TEXT_PHRASE_TERMINATORS        = "text.phrase.terminators";
    public final static String PARAM_TEXT_CASESENSITIVE             = "text.casesensitive";

    public final static String PARAM_TEXT_PHRASE_FREQUENCY_MIN      = "text.phrase.frequency.min";
    public final static String PARAM_TEXT_PHRASE_FREQUENCY_MAX      = "text.phrase.frequency.max";
    public final static String PARAM_TEXT_PHRASE_LENGTH_MIN         = "text.phrase.length.min";
    public final static String PARAM_TEXT_PHRASE_LENGTH_MAX         = "text.phrase.length.max";

    public final static String PARAM_TEXT_WORDFORM_FREQUENCY_MIN    = "text.wordform.frequency.min";
    public final static String PARAM_TEXT_WORDFORM_FREQUENCY_MAX    = "text.wordform.frequency.max";
    public final static String PARAM_TEXT_WORDFORM_LENGTH_MIN       = "text.wordform.length.min";
    public final static String PARAM_TEXT_WORDFORM_LENGTH_MAX       = "text.wordform.length.max";
    public final static String PARAM_TEXT_WORDFORM_LEADINGONLY      = "text.wordform.leadingonly";

    public final static Integer PARAM_TEXT_PHRASE_FREQUENCY_MIN_DEF = 2;
    public final static Integer PARAM_TEXT_PHRASE_LENGTH_MIN_DEF    = 1;

    public final static Integer PARAM_TEXT_WORDFORM_FREQUENCY_MIN_DEF = 2;
    public final static Integer PARAM_TEXT_WORDFORM_LENGTH_MIN_DEF    = 3;

    public final static String PARAM_TEXT_LANGSPECIFIC              = "text.langspecific";
    public final static String PARAM_TEXT_LANGUAGE                  = "text.language";
    public final static String PARAM_TEXT_LANGUAGE_DEF              = "English";
    public final static String PARAM_TEXT_FILTERIGNOREDWORDS             = "text.filterignoredwords";


    /**
     * Pattern with two %s placeholders that callers fill through String.format to build a property
     * key.
     */
    public final static String PARAM_TEXT_OUTPUT_XSLT               = "text.%s.output.transform.%s";

    // class name of the tree build listener
    public final static String PARAM_SYSTEM_TREE_BUILD_LISTENER_CLASS = "system.tree.build.listener.class";

    // parameter for start using date
    public final static String PARAM_SYSTEM_CONTROL_RUNSINCE        = "system.control.runsince";
    public final static String PARAM_SYSTEM_VERSIONCODE             = "0C472492-9CD6-11E0-A3B4-7E024824019B";

    public final static String PARAM_LANG_IGNOREDWORDS              = "ignorewords";


    /**
     * Lookups check the layers in the order they were added, so the first layer that has a key
     * wins.
     */
    private CompositeConfiguration configuration;
    /**
     * Kept as a separate field because it is the only layer written back to disk, by
     * saveExtendedConfiguration.
     */
    private PropertiesConfiguration extendedConfiguration;

    /**
     * Cache keyed by language name. Only successful loads are stored, so a language with no file
     * is checked on disk again on every call.
     */
    private Map<String, Configuration> languageConfigurations = new HashMap<String, Configuration>();

    private static ConfigurationHolder instance;

    private static Logger log = Logger.getLogger(ConfigurationHolder.class);

    private ConfigurationHolder() throws TextanzException {
        try {
            configuration = new CompositeConfiguration();

            extendedConfiguration = new PropertiesConfiguration();
            // Turning off delimiter parsing keeps a value that contains commas as one string
            // instead of splitting it into a list.
            extendedConfiguration.setDelimiterParsingDisabled(true);


            String confPath = getConfigDirectory() + "/" + "textanz.conf";
            // A missing user file is accepted. The layer starts empty and can still be filled and
            // saved later.
            if(new File(confPath).exists()) {
                extendedConfiguration.load(confPath);
            }
            configuration.addConfiguration(extendedConfiguration);


            PropertiesConfiguration defaultConfiguration = new PropertiesConfiguration();
            defaultConfiguration.setDelimiterParsingDisabled(true);
            // If this load fails, the ConfigurationException becomes a TextanzException, instance
            // stays null, and the next getInstance call tries again.
            defaultConfiguration.load(configFileName);
            configuration.addConfiguration(defaultConfiguration);


            if(serialVersionUID == getSerialVersionUID())
                updateRunSinceAndCheck();


        } catch (ConfigurationException e) {
            throw new TextanzException(e);
        }
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    private void updateRunSinceAndCheck() {
        // Passing null as the default makes a missing key return null, which marks the first run.
        Long runSince = extendedConfiguration.getLong(PARAM_SYSTEM_CONTROL_RUNSINCE, null);
        if(runSince == null) {
            // first run
            extendedConfiguration.setProperty(PARAM_SYSTEM_CONTROL_RUNSINCE,
                    System.currentTimeMillis());
            try {
                // A failed save is only logged, so startup continues even when the timestamp
                // cannot be stored.
                saveExtendedConfiguration();
            } catch (TextanzException e) {
                log.error("", e);
            }
        } else {

            // Integer division drops partial days. For example, 45 hours elapsed gives 1 day, so
            // 29 is passed to the notification.
            long usedDays = (System.currentTimeMillis() - runSince) / (1000*60*60*24);
            Dialogs.endTrialNotification(30-usedDays);

        }

    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public static Configuration getConfig() throws TextanzException {
        return getInstance().getConfiguration();
    }

    public static Configuration getLangConfig(String language) throws TextanzException {
        return getInstance().getLanguageConfiguration(language);
    }

    public static List<String> getLangs() throws TextanzException {
        return getInstance().listLangs();
    }

    public static PropertiesConfiguration getExtendedConfig() throws TextanzException {
        return getInstance().getExtendedConfiguration();
    }

    public static void saveExtendedConfig() throws TextanzException {
        getInstance().saveExtendedConfiguration();
    }

    /**
     * Built lazily by the first caller. If the constructor throws, nothing is stored and a later
     * call tries again.
     */
    public static ConfigurationHolder getInstance() throws TextanzException {

        if(instance == null) {
            instance = new ConfigurationHolder();
        }

        return instance;
    }

    public static String printParamDefHelp() throws TextanzException {
        StringBuilder sb = new StringBuilder();


        // Walks the keys of the merged configuration and keeps those ending in .def. For example,
        // the key text.language.def becomes the name text.language, padded to 35 characters and
        // followed by its help text.
        Iterator keyIterator = ConfigurationHolder.getConfig().getKeys();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            if(key.endsWith(PARAM_DEF_SUFFIX)) {
                String propertyName = StringUtils.left(key, key.length() - PARAM_DEF_SUFFIX.length());
                // Reading through the merged configuration returns the user value for a help key
                // before the bundled one.
                String propertyDef = ConfigurationHolder.getConfig().getString(key);
                sb.append(String.format("%-35s", propertyName)).append(propertyDef).append("\n");
            }
        }


        return sb.toString();
    }



    public PropertiesConfiguration getExtendedConfiguration() {
        return extendedConfiguration;
    }

    /**
     * Creates the conf directory first so the save has somewhere to write. A directory IOException
     * is only printed and the save is skipped, while a ConfigurationException is rethrown.
     */
    public void saveExtendedConfiguration() throws TextanzException {
        String configDirectory = getConfigDirectory();
        try {
            FileUtils.forceMkdir(new File(configDirectory));
            String confPath = configDirectory + "/" + "textanz.conf";
            extendedConfiguration.save(confPath);
        } catch (ConfigurationException e) {
            throw new TextanzException(e);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without TEXTANZ_HOME, the home is taken from the launch4j exe directory by cutting before
     * its last "bin", matched without regard to case. For example, C:/textanz/bin has "bin" at
     * index 11, and substring(0, 10) gives C:/textanz. A match at index 0 is ignored.
     */
    private String getTextanzDirectory() {
        String textanzHome = StringUtils.trimToEmpty(System.getenv("TEXTANZ_HOME"));
        if(StringUtils.isEmpty(textanzHome)) {
            String exeDir = StringUtils.trimToEmpty(System.getProperty("launch4j.exedir"));
            int i = StringUtils.lastIndexOfIgnoreCase(exeDir, "bin");
            if(i > 0) {
                textanzHome = StringUtils.substring(exeDir, 0, i-1);
                log.warn("TEXTANZ_HOME is not set, using " + textanzHome);
            }

        }
        // Final fallback when neither source gives a directory: a textanz folder under the user
        // home.
        if(StringUtils.isEmpty(textanzHome)) {

            // user home
            textanzHome = System.getProperty("user.home") + "/textanz";
            log.warn("TEXTANZ_HOME is not set, using " + textanzHome);

        }
        return textanzHome;
    }

    private String getConfigDirectory() {
        return getTextanzDirectory() + "/conf";
    }

    public String getOutDirectory() {
        return getTextanzDirectory() + "/out";
    }

    /**
     * Looks in the conf directory first, then falls back to a resource of the same name at the
     * classpath root. It returns null when neither exists or the file cannot be opened.
     */
    public InputStream getConfigurationFileAsStream(String fileName) {

        String confPath = getConfigDirectory() + "/" + fileName;
        if(new File(confPath).exists()) {
            try {
                return new FileInputStream(confPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        } else { // try to read config file from resources

            return getClass().getResourceAsStream("/" + fileName);

        }


    }

    public List<String> listLangs(){
        String textanzHome = getConfigDirectory();

        // Only the top level of the conf directory is searched, because the directory filter
        // passed to listFiles is null. The language name is the text between the first underscore
        // and the next dot, so lang_English.xml yields English, and the names are returned sorted.
        IOFileFilter filter = new WildcardFileFilter("lang_*.xml", IOCase.INSENSITIVE);
        Collection<File> files = FileUtils.listFiles(new File(textanzHome), filter, null);
        List<String> result = new ArrayList<String>();
        for(File file : files) {
            String name = file.getName();
            result.add(StringUtils.substringBetween(name, "_", "."));
        }
        Collections.sort(result);
        return result;
    }

    public Configuration getLanguageConfiguration(String language) throws TextanzException {

        // A cache hit returns the same Configuration object each time, so changes made to it are
        // seen by later callers.
        if (languageConfigurations.containsKey(language)) {
            return languageConfigurations.get(language);
        }

        // For example, the language English resolves to conf/lang_English.xml under the home
        // directory. When that file is missing, the method returns null rather than throwing.
        String configPath = getConfigDirectory() + "/lang_" + language + ".xml";
        File configFile = new File(configPath);
        if(!configFile.exists()) {
            return null;
        }
        try {
            Configuration result = new XMLConfiguration(configFile);
            languageConfigurations.put(language, result);
            return result;
        } catch (ConfigurationException e) {
            throw new TextanzException(e);
        }
    }
}
