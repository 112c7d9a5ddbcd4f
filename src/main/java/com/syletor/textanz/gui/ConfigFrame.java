/*
 * Swing dialog for editing text-analysis settings spread over four tabs. The constructor builds
 * the controls, fills them from ConfigurationHolder.getConfig(), then enables or disables the
 * language controls. Apply copies every control value into the extended configuration for the
 * session. Save does the same, persists the extended configuration, and closes the dialog only if
 * saving succeeds. Close just closes the dialog. The dialog itself listens to its buttons and to
 * the language checkbox.
 */
package com.syletor.textanz.gui;

import com.syletor.textanz.conf.ConfigurationHolder;
import com.syletor.textanz.gui.util.GUIUtils;
import com.syletor.textanz.util.TextanzException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Acts as both action and change listener, so one object handles all three buttons and the
 * language checkbox.
 */
public class ConfigFrame extends JDialog implements ActionListener, ChangeListener {

    private static Logger log = Logger.getLogger(ConfigFrame.class);

    private JCheckBox cbCaseSensitive;

    private JSpinner minWordformLength;

    private JSpinner minWordformFrequency;

    private JSpinner minPhraseLength;

    private JSpinner minPhraseFrequency;

    private JTextField phraseTerminatorsText;

    private JTextArea wordCharsTextArea;

    private JButton btnApply;

    private JButton btnClose;

    private JButton btnSave;

    private JPanel tabPhrases;

    private JPanel tabWordforms;

    private JPanel tabGeneral;

    private JPanel tabLanguageSpecific;

    private JTabbedPane tabbedPanelConf;

    private JPanel bottomPanel;

    private JPanel configPanel;

    private JCheckBox cbLanguageSpecific;

    private JCheckBox cbFilterIgnoredWords;

    private JComboBox comboLanguages;

    /**
     * The order matters: init creates the controls that loadConfiguration writes into. updateState
     * must run after loading because it reads the loaded checkbox state. The explicit call is
     * still needed when the loaded value equals the unchecked initial state, because no change
     * event fires then.
     */
    public ConfigFrame() throws HeadlessException {
        init();
        loadConfiguration();
        updateState(); // update controls
    }

    private void init() {
        // Save and Close dispatch WINDOW_CLOSING, which with this setting disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configuration");
        configPanel = new JPanel();
        BorderLayout configPanelLayout = new BorderLayout();
        add(configPanel);
        configPanel.setLayout(configPanelLayout);
        // Overridden by the fixed size set after pack.
        configPanel.setPreferredSize(new Dimension(188, 349));
        bottomPanel = new JPanel();
        configPanel.add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.setPreferredSize(new Dimension(473, 49));

        {
            // Apply button
            btnApply = new JButton();
            bottomPanel.add(btnApply);
            btnApply.setText(" Apply  ");
            btnApply.setToolTipText("Update parameters for the current session only");
            btnApply.addActionListener(this);
        }
        {
            // Save button
            btnSave = new JButton();
            bottomPanel.add(btnSave);
            btnSave.setText("  Save  ");
            btnSave.setToolTipText("Save parameters permanently");
            btnSave.addActionListener(this);
        }
        {
            // Close button
            btnClose = new JButton();
            bottomPanel.add(btnClose);
            btnClose.setText("  Close   ");
            btnClose.setToolTipText("Close this dialog");
            btnClose.addActionListener(this);
        }

        {
            tabbedPanelConf = new JTabbedPane();
            configPanel.add(tabbedPanelConf, BorderLayout.CENTER);
            {
                tabGeneral = new JPanel();
                // A null layout places children only through their setBounds pixel coordinates. A
                // component added without bounds would have zero size.
                tabGeneral.setLayout(null);
                tabbedPanelConf.addTab("General", null, tabGeneral, null);
            }
            {
                tabPhrases = new JPanel();
                tabPhrases.setLayout(null);
                tabbedPanelConf.addTab("Phrases", null, tabPhrases, null);
            }
            {
                tabWordforms = new JPanel();
                tabWordforms.setLayout(null);
                tabbedPanelConf.addTab("Wordforms", null, tabWordforms, null);
            }
            {
                tabLanguageSpecific = new JPanel();
                tabLanguageSpecific.setLayout(null);
                tabbedPanelConf.addTab("Language", null, tabLanguageSpecific, null);
            }
            {
                cbCaseSensitive = new JCheckBox();
                tabGeneral.add(cbCaseSensitive);
                cbCaseSensitive.setBounds(16, 20, 155, 20);
                cbCaseSensitive.setText("Case-sensitive");
                GUIUtils.boldLabel(cbCaseSensitive, false);
            }
            {
                {
                    JLabel lbWordChars = new JLabel();
                    tabGeneral.add(lbWordChars);
                    lbWordChars.setText("Non-alphanbetical word characters:");
                    lbWordChars.setBounds(20, 52, 240, 14);
                    GUIUtils.boldLabel(lbWordChars, false);
                }
                {
                    wordCharsTextArea = new JTextArea();
                    tabGeneral.add(wordCharsTextArea);
                    wordCharsTextArea.setBounds(20, 75, 347, 119);
                }
            }
            {
                JLabel lbPhraseterminators = new JLabel();
                tabPhrases.add(lbPhraseterminators);
                lbPhraseterminators.setText("Phrase terminator characters");
                lbPhraseterminators.setBounds(20, 81, 180, 20);
                GUIUtils.boldLabel(lbPhraseterminators, false);
            }
            {
                phraseTerminatorsText = new JTextField();
                tabPhrases.add(phraseTerminatorsText);
                phraseTerminatorsText.setBounds(220, 81, 191, 20);
            }
            {
                // Starts at 2 and steps by 1 between 2 and 999, so the spinner arrows cannot
                // choose a frequency below 2.
                SpinnerNumberModel minPhraseFrequencyModel = new SpinnerNumberModel(2, 2, 999, 1);
                minPhraseFrequency = new JSpinner();
                tabPhrases.add(minPhraseFrequency);
                minPhraseFrequency.setModel(minPhraseFrequencyModel);
                minPhraseFrequency.setBounds(220, 17, 44, 20);
            }
            {
                JLabel lbMinPhraseFrequency = new JLabel();
                tabPhrases.add(lbMinPhraseFrequency);
                lbMinPhraseFrequency.setText("Min.phrase frequency");
                GUIUtils.boldLabel(lbMinPhraseFrequency, false);
                lbMinPhraseFrequency.setBounds(20, 20, 180, 14);
            }
            {
                JLabel lbMinPhraseLength = new JLabel();
                tabPhrases.add(lbMinPhraseLength);
                lbMinPhraseLength.setText("Min.phrase length (words)");
                lbMinPhraseLength.setBounds(20, 52, 180, 14);
                GUIUtils.boldLabel(lbMinPhraseLength, false);
            }
            {
                // Lengths range from 1 to 999 words.
                SpinnerNumberModel minPhraseLengthModel = new SpinnerNumberModel(1, 1, 999, 1);
                minPhraseLength = new JSpinner();
                tabPhrases.add(minPhraseLength);
                minPhraseLength.setModel(minPhraseLengthModel);
                minPhraseLength.setBounds(220, 49, 44, 20);
            }
            {
                JLabel lbMinWordformFrequency = new JLabel();
                tabWordforms.add(lbMinWordformFrequency);
                lbMinWordformFrequency.setText("Min.wordform frequency");
                lbMinWordformFrequency.setBounds(20, 20, 180, 14);
                GUIUtils.boldLabel(lbMinWordformFrequency, false);
            }
            {
                // Uses the same 2 to 999 range as the phrase frequency spinner.
                SpinnerNumberModel minWordformFrequencyModel = new SpinnerNumberModel(2, 2, 999, 1);
                minWordformFrequency = new JSpinner();
                tabWordforms.add(minWordformFrequency);
                minWordformFrequency.setModel(minWordformFrequencyModel);
                minWordformFrequency.setBounds(220, 17, 44, 20);
            }
            {
                JLabel lbMinWordformLength = new JLabel();
                tabWordforms.add(lbMinWordformLength);
                lbMinWordformLength.setText("Min.wordform length (characters)");
                lbMinWordformLength.setBounds(20, 52, 200, 14);
                GUIUtils.boldLabel(lbMinWordformLength, false);
            }
            {
                // Lengths range from 1 to 999 characters.
                SpinnerNumberModel minWordformLengthModel = new SpinnerNumberModel(1, 1, 999, 1);
                minWordformLength = new JSpinner();
                tabWordforms.add(minWordformLength);
                minWordformLength.setModel(minWordformLengthModel);
                minWordformLength.setBounds(220, 49, 44, 20);
            }
            {
                cbLanguageSpecific = new JCheckBox();
                tabLanguageSpecific.add(cbLanguageSpecific);
                cbLanguageSpecific.setBounds(16, 20, 150, 20);
                cbLanguageSpecific.setText("Use language settings");
                // This is the only control with a change listener. Toggling it re-evaluates which
                // language controls are enabled.
                cbLanguageSpecific.addChangeListener(this);
                GUIUtils.boldLabel(cbLanguageSpecific, false);
            }
            {
                List<String> languages = null;

                try {
                    // If the language list cannot be read, the combo starts empty instead of
                    // failing the dialog's construction.
                    languages = ConfigurationHolder.getLangs();
                } catch (TextanzException e) {
                    languages = new ArrayList<String>();
                }

                // toArray gives the Object array that the untyped DefaultComboBoxModel expects.
                ComboBoxModel comboLanguagesModel = new DefaultComboBoxModel(languages.toArray());
                comboLanguages = new JComboBox();
                tabLanguageSpecific.add(comboLanguages);
                comboLanguages.setModel(comboLanguagesModel);
                comboLanguages.setBounds(180, 20, 210, 20);
            }
            {
                cbFilterIgnoredWords = new JCheckBox();
                tabLanguageSpecific.add(cbFilterIgnoredWords);
                cbFilterIgnoredWords.setBounds(16, 52, 255, 20);
                cbFilterIgnoredWords.setText("Ignore common words");
                GUIUtils.boldLabel(cbFilterIgnoredWords, false);
            }
        }

        // pack lays out the components, then setSize fixes the window at 445 by 350 pixels,
        // replacing the packed size.
        pack();
        this.setSize(445, 350);
    }

    /**
     * Reads the active configuration, while Apply writes to the extended configuration. If reading
     * fails, the error is logged and the controls keep their construction-time defaults.
     */
    private void loadConfiguration() {
        try {
            // get configuration
            Configuration conf = ConfigurationHolder.getConfig();

            // fill in control states
            cbCaseSensitive.setSelected(conf.getBoolean(ConfigurationHolder.PARAM_TEXT_CASESENSITIVE, false));
            wordCharsTextArea.setText(conf.getString(ConfigurationHolder.PARAM_TEXT_CHARS_EXTRA));
            phraseTerminatorsText.setText(conf.getString(ConfigurationHolder.PARAM_TEXT_PHRASE_TERMINATORS));

            // The spinner and language getters fall back to the holder's default constants when a
            // key is absent.
            minPhraseFrequency.setValue(conf.getInteger(ConfigurationHolder.PARAM_TEXT_PHRASE_FREQUENCY_MIN,
                    ConfigurationHolder.PARAM_TEXT_PHRASE_FREQUENCY_MIN_DEF));
            minPhraseLength.setValue(conf.getInteger(ConfigurationHolder.PARAM_TEXT_PHRASE_LENGTH_MIN,
                    ConfigurationHolder.PARAM_TEXT_PHRASE_LENGTH_MIN_DEF));
            minWordformFrequency.setValue(conf.getInteger(ConfigurationHolder.PARAM_TEXT_WORDFORM_FREQUENCY_MIN,
                    ConfigurationHolder.PARAM_TEXT_WORDFORM_FREQUENCY_MIN_DEF));
            minWordformLength.setValue(conf.getInteger(ConfigurationHolder.PARAM_TEXT_WORDFORM_LENGTH_MIN,
                    ConfigurationHolder.PARAM_TEXT_WORDFORM_LENGTH_MIN_DEF));

            // Fires a change event when it switches the checkbox on, which calls updateState.
            cbLanguageSpecific.setSelected(conf.getBoolean(ConfigurationHolder.PARAM_TEXT_LANGSPECIFIC, false));
            comboLanguages.setSelectedItem(conf.getString(ConfigurationHolder.PARAM_TEXT_LANGUAGE, ConfigurationHolder.PARAM_TEXT_LANGUAGE_DEF));
            cbFilterIgnoredWords.setSelected(conf.getBoolean(ConfigurationHolder.PARAM_TEXT_FILTERIGNOREDWORDS, false));

        } catch (TextanzException e) {
            // log the error
            log.error("Error ocurred", e);
        }
    }

    /**
     * Checks the event source by identity against each button; any other source is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == btnApply) {
            // update configuration parameters only for this session
            applyConfigurationParameters();
        } else if (e.getSource() == btnSave) {
            // update configuration parameters and save them
            applyConfigurationParameters();
            try {
                // Persists only after applying. If saving fails, the error is logged and the
                // dialog stays open.
                ConfigurationHolder.saveExtendedConfig();
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            } catch (TextanzException ex) {
                // log the error
                log.error("Error ocurred", ex);
            }
        } else if (e.getSource() == btnClose) {
            // Closing through a dispatched event follows the normal window-close path, so the
            // default close operation disposes the dialog.
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Every control is written, including language controls that are currently disabled. A failure
     * to get the extended configuration is logged and nothing is written.
     */
    private void applyConfigurationParameters() {
        try {
            // get configuration
            Configuration extendedConf = ConfigurationHolder.getExtendedConfig();

            // update configuration parameters
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_CASESENSITIVE, cbCaseSensitive.isSelected());
            // trimToEmpty turns null into "" and strips whitespace at both ends, including
            // newlines. So a space at either end cannot be kept as a word or terminator character.
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_CHARS_EXTRA, StringUtils.trimToEmpty(wordCharsTextArea.getText()));
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_PHRASE_TERMINATORS, StringUtils.trimToEmpty(phraseTerminatorsText
                    .getText()));

            // Spinner values are the number model's Integer objects, stored as they are.
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_PHRASE_FREQUENCY_MIN, minPhraseFrequency.getValue());
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_PHRASE_LENGTH_MIN, minPhraseLength.getValue());
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_WORDFORM_FREQUENCY_MIN, minWordformFrequency.getValue());
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_WORDFORM_LENGTH_MIN, minWordformLength.getValue());

            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_LANGSPECIFIC, cbLanguageSpecific.isSelected());
            // Stores null when the combo is empty, as happens when the language list could not be
            // loaded.
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_LANGUAGE, comboLanguages.getSelectedItem());
            extendedConf.setProperty(ConfigurationHolder.PARAM_TEXT_FILTERIGNOREDWORDS, cbFilterIgnoredWords.isSelected());

        } catch (TextanzException e) {
            // log the error
            log.error("Error ocurred", e);
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // AbstractButton also fires change events on press and rollover, so this runs often.
        // updateState gives the same result however many times it runs.
        updateState();
    }

    private void updateState() {
        // The language combo and the ignore-words box are enabled only while language settings are
        // checked.
        comboLanguages.setEnabled(cbLanguageSpecific.isSelected());
        cbFilterIgnoredWords.setEnabled(cbLanguageSpecific.isSelected());
    }

}
