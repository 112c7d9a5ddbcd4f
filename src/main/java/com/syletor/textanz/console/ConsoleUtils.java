package com.syletor.textanz.console;

import com.syletor.textanz.conf.ConfigurationHolder;
import com.syletor.textanz.util.TextanzException;

import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class ConsoleUtils {

    /**
     * Override configuration parameters from command line
     * 
     * @param params
     * @throws TextanzException
     */
    public static void applyCommandLineParams(Properties params) throws TextanzException {
        // Each -D pair replaces the value in the active configuration for this run. Keys are cast
        // to String because -D collects string pairs.
        for (Map.Entry<?, ?> param : params.entrySet()) {
            ConfigurationHolder.getConfig().setProperty((String) param.getKey(), param.getValue());
        }
    }

    /**
     * Extract last part of URL
     * 
     * @param url
     * @return file name
     */
    public static String extractFileName(String url) {
        int i = StringUtils.lastIndexOfAny(url, new String[] { "\\", "/", "&", "?" });
        return i >= 0 ? StringUtils.substring(url, i + 1) : url;
    }

    /**
     * Automatically generate output filename
     * 
     * @param url
     * @return output filename
     */
    public static String generateOutputName(String url, String taskName, String outputFormat) {
        String outFileNamePattern = null;
        // Any task other than wordform-frequency, including a missing one, gets the phrase
        // pattern, as in TextanzConsole.process.
        if (ConsoleConst.TASK_WORDFORM_FREQUENCY.equalsIgnoreCase(taskName)) {
            outFileNamePattern = ConsoleConst.OPTION_OUTPUT_DEF_WF;
        } else {
            outFileNamePattern = ConsoleConst.OPTION_OUTPUT_DEF_PF;
        }
        // The millisecond timestamp keeps repeated runs on the same input from overwriting each
        // other. If TEXTANZ_HOME is unset, String.format writes "null" as the first path part.
        return String.format(outFileNamePattern, System.getenv("TEXTANZ_HOME"), extractFileName(url),
                System.currentTimeMillis(), outputFormat);
    }

}
