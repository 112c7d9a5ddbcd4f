package com.syletor.textanz.gui;

import com.syletor.textanz.alg.AlgUtils;
import com.syletor.textanz.alg.TextanzProgress;
import com.syletor.textanz.alg.Tree;
import com.syletor.textanz.alg.WordString;
import com.syletor.textanz.alg.beans.CalculationResult;
import com.syletor.textanz.alg.beans.PhraseFrequencyItem;
import com.syletor.textanz.alg.beans.PhraseFrequencyResult;
import com.syletor.textanz.alg.beans.WordformFrequencyItem;
import com.syletor.textanz.alg.beans.WordformFrequencyResult;
import com.syletor.textanz.conf.ConfigurationHolder;
import com.syletor.textanz.gui.util.Dialogs;
import com.syletor.textanz.gui.util.FilterFieldListener;
import com.syletor.textanz.gui.util.FrequencyTableSorter;
import com.syletor.textanz.gui.util.GUIConst;
import com.syletor.textanz.gui.util.GUIUtils;
import com.syletor.textanz.gui.util.MultilineCellRenderer;
import com.syletor.textanz.gui.util.PositionPair;
import com.syletor.textanz.gui.util.StatusBar;
import com.syletor.textanz.gui.util.TextSetPanel;
import com.syletor.textanz.gui.util.TextanzGUIContextEnum;
import com.syletor.textanz.gui.util.ToolbarButton;
import com.syletor.textanz.util.JIBXUtils;
import com.syletor.textanz.util.TextanzException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The main GUI class of the application.
 * 
 */
public class TextanzGUI extends JFrame {

    /**
     * Shared by the frame and its inner classes; every caught exception in this class goes to this
     * log.
     */
    private static Logger log = Logger.getLogger(TextanzGUI.class);
    
    private static final long serialVersionUID = 1L;

    // reference to own instance
    private static TextanzGUI instance;

    // application menu
    private JMenuBar mainMenu;

    private JMenu textMenu;
    
    private JMenu calculateMenu;
    
    private JMenu exportMenu;
    
    private JMenu helpMenu;
    
    // main horizontal split pane
    private JSplitPane splitPane;

    // tables and tabs, where results are shown
    private JTabbedPane resultsTabs;
    
    private JTable phraseFrequenciesTable;
    
    private JTable wordformFrequenciesTable;
    
    // panel for input text tabs
    private TextSetPanel textSetPanel;

    // bottom panel
    private JPanel bottomPanel;
    
    // progress bar of calculation
    private JProgressBar progressBar;
    
    private StatusBar statusBar;
    
    // filter boxes
    private JTextField phraseFreqFilterText;

    private JTextField wordFreqFilterText;

    // actions

    private AbstractAction interruptAction;
    
    private AbstractAction calcPhrasesAction;

    private AbstractAction calcWordformsAction;

    private AbstractAction clearMarksAction;
    
    private AbstractAction importTextFromURLAction;
    
    private AbstractAction importTextFromFileAction;

    private AbstractAction importTextFromClipboardAction;

    private AbstractAction wrapTextAction;

    private AbstractAction highlightAction;

    private AbstractAction closeTextTabAction;

    private AbstractAction configurationAction;

    private AbstractAction exportCsvAction;

    private AbstractAction exportXmlAction;

    private AbstractAction exportHtmlAction;

    private AbstractAction aboutAction;
    
    private AbstractAction contactUsAction;

    private AbstractAction buyNowAction;
    
    private AbstractAction checkUpdatesAction;
    
    private AbstractAction exitAction;

    private JFileChooser fileChooser;

    // calculation results

    private CalculationResult phraseFrequencyCalculation;
    
    private CalculationResult wordformFrequencyCalculation;
    
    // state variables

    private SwingWorker<CalculationResult, Object> currentTask;
    
    // flag, indicating that current calculation was interrupted; set on the event thread, read
    // by the calculation thread
    private volatile boolean interrupted;
    
    // flag, indicating that no user's action is allowed, except choice of tab
    private boolean lock;
    
    /**
     * Main method of the application. Sets look & feel and bootstraps the GUI.
     * 
     * @param args
     */
    public static void main(String[] args) {
        try {
            // The look and feel is set before the frame is built on the event thread, so every
            // component picks it up. If it fails, the error is logged and Swing keeps its default
            // look and feel.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            // make tooltips to stay as long as 10 seconds
            ToolTipManager.sharedInstance().setDismissDelay(10000);
        } catch (ClassNotFoundException e) {
            log.error("Error ocurred", e);
        } catch (InstantiationException e) {
            log.error("Error ocurred", e);
        } catch (IllegalAccessException e) {
            log.error("Error ocurred", e);
        } catch (UnsupportedLookAndFeelException e) {
            log.error("Error ocurred", e);
        }

        // The frame is built and shown on the event dispatch thread. The static instance is also
        // the source of the synthetic closing event sent by the Exit action.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // show main TextanzGUI application frame
                instance = new TextanzGUI();
                instance.setLocationRelativeTo(null);
                instance.setVisible(true);
            }
        });
    }

    public TextanzGUI() throws HeadlessException {
        init();
    }

    /**
     * Initializes the panels, layout and components of the main GUI frame.
     */
    private void init() {
        try {
            // The window never closes by itself. The listener below exits only after the user
            // confirms, and the Exit action goes through the same listener.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    if (Dialogs.exitTextanzYesOrNo()) {
                        System.exit(0);
                    }
                }
                
            });
            this.setLayout(new BorderLayout());
            String title = GUIConst.TITLE;
            ConfigurationHolder.getInstance();
            // When the configured serial version UID equals this constant, the title gets the
            // unregistered suffix. The same test adds the registration menu item and toolbar
            // button, and drives the dialog shown during calculation.
            if (4523627345625253652L == ConfigurationHolder.getSerialVersionUID()) {
                title += " : UNREGISTERED";
            }
            this.setTitle(title);
            
            // The menu must be built before the split pane. initMenu creates every action field,
            // and the tab change listener calls updateControlsForCalculation as soon as the first
            // result tab is added, which would dereference those fields.
            initMenu();
            
            initSplitPane();
            
            initBottomPanel();
            
            fileChooser = new JFileChooser();
            // The toolbar reuses the action fields set by initMenu, so it must come after it.
            // Otherwise each button would get a null action.
            initToolbar();
            
            setSize(GUIConst.MAIN_WINDOW_WIDTH, GUIConst.MAIN_WINDOW_HEIGHT);
            setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/icons/textanz.gif")));
            pack();
            
            // This runs last because it reads every action, table and filter field. It leaves
            // calculation and export disabled until text is loaded.
            updateControlsForCalculation();
            
        } catch (Exception e) {
            log.error("Error ocurred", e);
        }
    }

    /**
     * Initializes the main menu bar with all menus, menu items and separators.
     * 
     * @throws TextanzException
     */
    private void initMenu() throws TextanzException {
        mainMenu = new JMenuBar();
        // Menu items wrap the same action objects as the toolbar buttons. Enabling or disabling an
        // action therefore updates both places.
        setJMenuBar(mainMenu);

        textMenu = new JMenu();
        mainMenu.add(textMenu);
        textMenu.setText("Text");
        
        JMenu textFromMenu = new JMenu("New tab");
        textFromMenu.setIcon(new ImageIcon(getClass().getResource("/icons/open24.gif")));
        textMenu.add(textFromMenu);
        
        textFromMenu.add(new JMenuItem(initImportTextFromFileAction()));
        
        textFromMenu.add(new JMenuItem(initImportTextFromURLAction()));
        
        textFromMenu.add(new JMenuItem(initImportTextFromClipboardAction()));
        
        textMenu.add(new JMenuItem(initWrapTextAction()));
        
        textMenu.add(new JMenuItem(initCloseTextTabAction()));
        
        textMenu.add(new JSeparator());
        
        textMenu.add(new JMenuItem(initExitAction()));
        
        calculateMenu = new JMenu("Calculate");
        mainMenu.add(calculateMenu);
        
        calculateMenu.add(new JMenuItem(initCalcPhrasesAction()));
        
        calculateMenu.add(new JMenuItem(initCalcWordformAction()));
        
        calculateMenu.add(new JMenuItem(initInterruptAction()));
        
        calculateMenu.add(new JSeparator());

        calculateMenu.add(new JMenuItem(initHighlightAction()));
        
        calculateMenu.add(new JMenuItem(initClearMarksAction()));
        
        calculateMenu.add(new JSeparator());

        calculateMenu.add(new JMenuItem(initConfigurationAction()));
        
        exportMenu = new JMenu("Export");
        mainMenu.add(exportMenu);
        
        exportMenu.add(new JMenuItem(initExportHtmlAction()));
        
        exportMenu.add(new JMenuItem(initExportCsvAction()));

        exportMenu.add(new JMenuItem(initExportXmlAction()));
        
        helpMenu = new JMenu();
        mainMenu.add(helpMenu);
        helpMenu.setText("Help");
        
        helpMenu.add(new JMenuItem(initCheckUpdatesAction()));

        
        helpMenu.add(new JMenuItem(initContactUsAction()));
        
        helpMenu.add(new JSeparator());
        
        helpMenu.add(new JMenuItem(initAboutAction()));

        ConfigurationHolder.getInstance();
        // The registration item appears only when the constant check used for the title matches.
        if (4523627345625253652L == ConfigurationHolder.getSerialVersionUID()) {
            helpMenu.add(new JSeparator());
            
            helpMenu.add(new JMenuItem(initBuyNowAction()));
        }
    }
    
    /**
     * Initializes the toolbar, which is composed of the following buttons:
     * 
     * <ul>
     * <li>File import</li>
     * <li>URL import</li>
     * <li>Clipboard import</li>
     * <li>Word wrap</li>
     * <li>Close tab</li>
     * <li>Calculate phrases and words</li>
     * <li>Calculate wordforms</li>
     * <li>Interrupt</li>
     * <li>Highlight</li>
     * <li>Clear marks</li>
     * <li>Export HTML</li>
     * <li>Configuration</li>
     * <li>Contact us</li>
     * <li>About</li>
     * <li>Buy now (unregistered copy only)</li>
     * <li>Exit</li>
     * </ul>
     * 
     * @throws TextanzException
     */
    private void initToolbar() throws TextanzException
    {
        JToolBar toolBar = new JToolBar();
        getContentPane().add(toolBar, BorderLayout.NORTH);
        
        toolBar.setPreferredSize(new Dimension(GUIConst.MAIN_WINDOW_WIDTH, GUIConst.TOOLBAR_HEIGHT));
        toolBar.setFloatable(false);
        
        toolBar.add(new ToolbarButton(importTextFromFileAction, null));

        toolBar.add(new ToolbarButton(importTextFromURLAction, null));

        toolBar.add(new ToolbarButton(importTextFromClipboardAction, null));

        toolBar.add(new JToolBar.Separator());

        toolBar.add(new ToolbarButton(wrapTextAction, null));
        
        toolBar.add(new ToolbarButton(closeTextTabAction, null));
        
        toolBar.add(new JToolBar.Separator());

        toolBar.add(new ToolbarButton(calcPhrasesAction, null));
        
        toolBar.add(new ToolbarButton(calcWordformsAction, null));
        
        toolBar.add(new ToolbarButton(interruptAction, null));

        toolBar.add(new ToolbarButton(highlightAction, null));
        
        toolBar.add(new ToolbarButton(clearMarksAction, null));
        
        toolBar.add(new JToolBar.Separator());

        toolBar.add(new ToolbarButton(exportHtmlAction, null));
        
        toolBar.add(new JToolBar.Separator());

        toolBar.add(new ToolbarButton(configurationAction, null));

        toolBar.add(new JToolBar.Separator());

        toolBar.add(new ToolbarButton(contactUsAction, null));

        toolBar.add(new ToolbarButton(aboutAction, null));
        
        ConfigurationHolder.getInstance();
        if (4523627345625253652L == ConfigurationHolder.getSerialVersionUID()) {
            toolBar.add(new JToolBar.Separator());
            
            toolBar.add(new ToolbarButton(buyNowAction, null));
        }
        
        toolBar.add(new JToolBar.Separator());
        
        toolBar.add(new ToolbarButton(exitAction, null));

        // set tooltips of all buttons from long descriptions of their actions
        for (Component comp : toolBar.getComponents()) {
            if (comp instanceof ToolbarButton) {
                ToolbarButton tb = (ToolbarButton) comp;
                if (tb.getAction() != null) {
                    // Each tooltip shows the text set by the action's init method. Buttons with a
                    // null action keep no tooltip.
                    tb.setToolTipText((String) tb.getAction().getValue(Action.LONG_DESCRIPTION));
                }
            }
        }
    }
    
    /**
     * Creates an action for adding new tab with text from file.
     * 
     * @return instance of {@code AbstractAction} with file import
     */
    private AbstractAction initImportTextFromFileAction() {
        importTextFromFileAction = new AbstractAction("Import from file...",
                new ImageIcon(getClass().getResource("/icons/file24.gif"))) {
            
            private static final long serialVersionUID = -7592999063563777884L;

            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    importTextFromFile();
                } catch (TextanzException e) {
                    log.error("Error ocurred", e);
                }
            }
            
        };

        importTextFromFileAction.putValue(
                Action.LONG_DESCRIPTION,
                "Import text from file");
        
        return importTextFromFileAction;
    }
    
    /**
     * Creates an action for adding new tab with text from web page URL.
     * 
     * @return instance of {@code AbstractAction} with URL import
     */
    private AbstractAction initImportTextFromURLAction() {
        importTextFromURLAction = new AbstractAction("Import from URL...",
                new ImageIcon(getClass().getResource("/icons/openurl24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String url = Dialogs.getUrl();
                // A null or empty URL means the dialog was cancelled, and no tab is added.
                if (StringUtils.isNotEmpty(url)) {
                    textSetPanel.addTextPanelFromURI(url);
                    // A new tab may now hold text, so the calculate actions are re-evaluated.
                    updateControlsForCalculation();
                }
            }
        };

        importTextFromURLAction.putValue(
                Action.LONG_DESCRIPTION,
                "Import text from web-site URL");
        
        return importTextFromURLAction;
    }

    /**
     * Creates an action for adding new tab with text from clipboard.
     * 
     * @return instance of {@code AbstractAction} with clipboard import
     */
    private AbstractAction initImportTextFromClipboardAction() {
        importTextFromClipboardAction = new AbstractAction("Paste from clipboard",
                new ImageIcon(getClass().getResource("/icons/paste24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textSetPanel.addTextPanelFromClipboard();
                updateControlsForCalculation();
            }
        };

        importTextFromClipboardAction.putValue(
                Action.LONG_DESCRIPTION,
                "Paste text from system clipboard");
        
        return importTextFromClipboardAction;
    }

    /**
     * Creates an action that enables/disables word wrap in text in selected tab
     * of text set.
     * 
     * @return instance of {@code AbstractAction} with word wrapping
     */
    private AbstractAction initWrapTextAction() {
        wrapTextAction = new AbstractAction("Line wrap On/Off",
                new ImageIcon(getClass().getResource("/icons/wrap24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textSetPanel.turnSelectedTabWordWrap();
            }
        };

        wrapTextAction.putValue(
                Action.LONG_DESCRIPTION,
                "Turn on/off line wrapping in selected text tab");
        
        return wrapTextAction;
    }

    /**
     * Creates an action that clears all highlights of text in selected tab of
     * text set.
     * 
     * @return instance of {@code AbstractAction} with clearing highlights
     */
    private AbstractAction initClearMarksAction() {
        clearMarksAction = new AbstractAction("Clear highlighting",
                new ImageIcon(getClass().getResource("/icons/clear24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textSetPanel.clearSelectedTabMarks();
                // After clearing there is nothing left to clear. The action is disabled at once,
                // without waiting for the next updateControlsForCalculation.
                clearMarksAction.setEnabled(false);
            }
        };

        clearMarksAction.putValue(
                Action.LONG_DESCRIPTION,
                "Clear highlighting in selected text tab");
        
        return clearMarksAction;
    }
    
    /**
     * Creates an action that closes selected tab of text set.
     * 
     * @return instance of {@code AbstractAction} with tab closing
     */
    private AbstractAction initCloseTextTabAction() {
        closeTextTabAction = new AbstractAction("Close tab",
                new ImageIcon(getClass().getResource("/icons/close24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The tab is removed only after the user confirms closing it by its title.
                if (Dialogs.closeTabYesOrNo(textSetPanel.getSelectedTabTitle())) {
                    textSetPanel.removePanel();
                    updateControlsForCalculation();
                }
            }
        };

        closeTextTabAction.putValue(
                Action.LONG_DESCRIPTION,
                "Close selected text tab");
        
        return closeTextTabAction;
    }
    
    /**
     * Creates an action for current task cancellation.
     * 
     * @return instance of {@code AbstractAction} with calculation interrupting
     */
    private AbstractAction initInterruptAction() {
        interruptAction = new AbstractAction("Cancel",
                new ImageIcon(getClass().getResource("/icons/stop24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // This only raises the flag. The running task sees it when progress() returns it
                // and stops, and done() then skips populating the table.
                interrupted = true;
                showStatusLater("Calculation cancelled");
            }
        };

        interruptAction.putValue(
                Action.LONG_DESCRIPTION,
                "Cancel current calculation");
        
        return interruptAction;
    }
    
    /**
     * Initializes action, that executes phrase and word frequencies
     * calculation.
     * 
     * @return instance of {@code AbstractAction} with phrase calculation task
     *         set.
     */
    private AbstractAction initCalcPhrasesAction() {
        calcPhrasesAction = new AbstractAction("Phrase and word frequencies",
                new ImageIcon(getClass().getResource("/icons/phrasefreq24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                doCalculation(TextanzGUIContextEnum.PHRASE_FREQUENCY);
            }
        };

        calcPhrasesAction.putValue(
                Action.LONG_DESCRIPTION,
                "Calculate phrase and word frequencies");
        
        return calcPhrasesAction;
    }
    
    /**
     * Initializes action, that executes wordform frequencies calculation for
     * selected text.
     * 
     * @return instance of {@code AbstractAction} with wordform calculation task.
     */
    private AbstractAction initCalcWordformAction() {
        calcWordformsAction = new AbstractAction("Wordform frequencies",
                new ImageIcon(getClass().getResource("/icons/wordfreq24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                doCalculation(TextanzGUIContextEnum.WORDFORM_FREQUENCY);
            }
        };

        calcWordformsAction.putValue(
                Action.LONG_DESCRIPTION,
                "Calculate wordform frequencies");
        
        return calcWordformsAction;
    }

    /**
     * Create action for highlighting of occurrences of any table entry
     * (phrase or wordform, depending on active tab) in text.
     * 
     * @return instance of {@code AbstractAction} with highlighting
     */
    private AbstractAction initHighlightAction() {
        highlightAction = new AbstractAction("Highlight positions",
                new ImageIcon(getClass().getResource("/icons/highlight24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                highlightOccurrences();
            }
        };

        highlightAction.putValue(
                Action.LONG_DESCRIPTION,
                "Highlight all positions of phrase or word in selected text tab");
        
        return highlightAction;
    }

    /**
     * Delegates occurrence highlighting according to the selected TextanzContext.
     */
    private void highlightOccurrences() {
        TextanzGUIContextEnum context = getTextanzContext();
        if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)) {
            highlightPhraseOccurrences(phraseFrequenciesTable.getSelectedRows());
        } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)) {
            highlightWordformOccurrences(wordformFrequenciesTable.getSelectedRows());
        }
    }
    
    
    /**
     * Creates action that shows configuration panel.
     * 
     * @return instance of {@code AbstractAction} with configuration panel
     */
    private AbstractAction initConfigurationAction() {
        configurationAction = new AbstractAction("Configuration",
                new ImageIcon(getClass().getResource("/icons/preferences24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ConfigFrame configFrame = new ConfigFrame();
                configFrame.setLocationRelativeTo(null);
                configFrame.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
                configFrame.setVisible(true);
            }
        };

        configurationAction.putValue(
                Action.LONG_DESCRIPTION,
                "Configuration parameters");
        
        return configurationAction;
    }
    
    /**
     * Exports calculated frequencies of selected tab into CSV file.
     * 
     * @return instance of {@code AbstractAction} with CSV export
     */
    private AbstractAction initExportCsvAction() {
        exportCsvAction = new AbstractAction("Text (CSV)",
                new ImageIcon(getClass().getResource("/icons/exportcsv24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                export("csv");
            }
        };

        exportCsvAction.putValue(
                Action.LONG_DESCRIPTION,
                "Export results to CSV file");
        
        return exportCsvAction;
    }

    /**
     * Exports calculated frequencies of selected tab into XML file.
     * 
     * @return instance of {@code AbstractAction} with XML export
     */
    private AbstractAction initExportXmlAction() {
        exportXmlAction = new AbstractAction("XML",
                new ImageIcon(getClass().getResource("/icons/exportxml24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                export("xml");
            }
        };

        exportXmlAction.putValue(
                Action.LONG_DESCRIPTION,
                "Export results to XML file");
        
        return exportXmlAction;
    }

    /**
     * Transforms results to tag-cloud HTML file.
     * 
     * @return instance of {@code AbstractAction} with HTML export
     */
    private AbstractAction initExportHtmlAction() {
        exportHtmlAction = new AbstractAction("Tag cloud (HTML)",
                new ImageIcon(getClass().getResource("/icons/exporthtml24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                export("html");
            }
        };

        exportHtmlAction.putValue(
                Action.LONG_DESCRIPTION,
                "Export results to HTML file (tag cloud)");
        
        return exportHtmlAction;
    }
    
    /**
     * Shows 'About' dialog.
     * 
     * @return instance of {@code AbstractAction} with 'About' dialog
     */
    private AbstractAction initAboutAction() {
        aboutAction = new AbstractAction("About Textanz",
                new ImageIcon(getClass().getResource("/icons/information24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Dialogs.aboutTextanz();
            }
        };

        aboutAction.putValue(
                Action.LONG_DESCRIPTION,
                "Version and copyright information");
        
        return aboutAction;
    }

    /**
     * Opens default web browser with the change log page.
     * 
     * @return instance of {@code AbstractAction} with default web browser
     */
    private AbstractAction initCheckUpdatesAction() {
        checkUpdatesAction = new AbstractAction("Check for updates",
                new ImageIcon(getClass().getResource("/icons/checkupdates24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    Desktop.getDesktop().browse(URI.create("http://www.wordcount.example/changelog.php"));
                } catch (IOException e) {
                    log.error("Error ocurred", e);
                }
            }
        };

        checkUpdatesAction.putValue(
            Action.LONG_DESCRIPTION, 
            "Check if new version is available");
        
        return checkUpdatesAction;
    }
    
    /**
     * Invokes default mail client.
     * 
     * @return instance of {@code AbstractAction} with default mail client
     */
    private AbstractAction initContactUsAction() {
        contactUsAction = new AbstractAction("Email to us",
                new ImageIcon(getClass().getResource("/icons/sendmail24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    URI uriMailTo = new URI("mailto", "info@wordcount.example", null);
                    Desktop.getDesktop().mail(uriMailTo);
                } catch (IOException e) {
                    log.error("Error ocurred", e);
                } catch (URISyntaxException e) {
                    log.error("Error ocurred", e);
                }
            }
        };

        contactUsAction.putValue(
            Action.LONG_DESCRIPTION,
            "Send email to author");
        
        return contactUsAction;
    }
    
    /**
     * Opens default web browser with e-commerce page.
     * 
     * @return instance of {@code AbstractAction} with default web browser
     */
    private AbstractAction initBuyNowAction() {
        buyNowAction = new AbstractAction("Registration",
                new ImageIcon(getClass().getResource("/icons/register24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buyNow();
            }
        };

        buyNowAction.putValue(
            Action.LONG_DESCRIPTION,
            "Register your copy of Textanz");

        return buyNowAction;
    }
    
    private void buyNow() {
        // The notification dialog is shown before the browser opens. A browser failure is only
        // logged.
        Dialogs.registrationNotification();
        try {
            Desktop.getDesktop().browse(URI.create("https://www.plimus.com/jsp/buynow.jsp?contractId=CONTRACT_ID"));
        } catch (IOException e) {
            log.error("Error ocurred", e);
        }
    }
    
    /**
     * Emulates window closing event.
     * 
     * @return instance of {@code AbstractAction} with exiting functionality
     */
    private AbstractAction initExitAction() {
        exitAction = new AbstractAction("Exit",
                new ImageIcon(getClass().getResource("/icons/exit24.gif"))) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Sending WINDOW_CLOSING instead of exiting directly runs the confirmation in
                // windowClosing.
                TextanzGUI.this.dispatchEvent(new WindowEvent(instance, WindowEvent.WINDOW_CLOSING));
            }
        };

        exitAction.putValue(
                Action.LONG_DESCRIPTION,
                "Exit Textanz");
        
        return exitAction;
    }

    /**
     * Executes frequency calculation for the given context in a background
     * task - extended {@link SwingWorker}.
     */
    private void doCalculation(TextanzGUIContextEnum context) {
        // take background text
        String text = textSetPanel.getText();
        
        // prepare SwingWorker task
        currentTask = new FrequencyCalculationTask(text, context);
        
        // lock the interface while calculating
        lock = true;
        // The lock is set and the controls refreshed before the task starts. This keeps a second
        // calculation, import or export from starting while this one runs.
        updateControlsForCalculation();

        // Only the table of this context is emptied, together with its filter text. Highlights are
        // cleared in every text tab.
        dropCalculationResults(context);

        // The flag is reset before execute(), so a cancel from an earlier run does not stop this
        // one at its first progress call.
        interrupted = false;
        showStatusLater("Calculation is in progress");
        currentTask.execute();
    }

    /**
     * This background task is used for phrase or wordform frequencies
     * calculation.
     * 
     * <ul>
     * <li>prepare text content for calculation</li>
     * <li>run calculation and return result of {@code CalculationResult}
     * type</li>
     * <li>done() method will use the result object to fill frequencies
     * table</li>
     * </ul>
     */
    private class FrequencyCalculationTask extends SwingWorker<CalculationResult, Object> {

        /**
         * Text of the selected tab, captured on the event thread when the task is created.
         */
        private String text;

        private TextanzProgress progressListener;
        
        private TextanzGUIContextEnum context;

        /**
         * Random step for decision when only to show {@code buyNow()} dialog.
         */
        private int randomStep;

        /**
         * Constructor for {@code FrequencyCalculationTask} class. Assigns text
         * content and implements {@link TextanzProgress} API and exchanges
         * information between the background task and state of text set panel.
         * 
         * @param text
         *            content of selected text tab.
         * @param context
         *            kind of frequencies to calculate
         */
        public FrequencyCalculationTask(String text, TextanzGUIContextEnum context) {
            this.text = text;
            this.context = context;

            progressListener = new TextanzProgress() {
                
                /**
                 * When completed, hide progress bar. Like every progress bar change here, this
                 * is posted to the event thread, since the calculation runs on its own thread.
                 */
                public void completed()
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisible(false);
                        }});
                }
                
                /**
                 * This method is used to update state of progress bar and
                 * report whether the calculation has been interrupted.
                 */
                public boolean progress(int size, final int step)
                {
                    // change progress bar if it should get more filled
                    if (progressBar.getWidth() != 0) {
                        // The bar is updated only when the step moves into a new bucket as wide as
                        // the bar in pixels. Example: width 340 and value 680 give bucket 2. Step
                        // 1019 is still bucket 2, so nothing changes. Step 1020 is bucket 3, so
                        // the value is set and the bar repainted.
                        int oldValue = progressBar.getValue() / progressBar.getWidth();
                        int newValue = step / progressBar.getWidth();
                        if (oldValue != newValue) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setValue(step);
                                    progressBar.repaint();
                                }});
                        }
                    }
                    
                    // will be shown once during background task
                    try {
                        ConfigurationHolder.getInstance();
                        // randomStep lies in [0, size/2), so the dialog fires at step size/2 +
                        // randomStep, always in the second half. Example: size 1000 and randomStep
                        // 137 fire at step 637.
                        if (4523627345625253652L == ConfigurationHolder.getSerialVersionUID()
                                && step - (size / 2) == randomStep) {
                            if (Dialogs.registerTextanz()) {
                                buyNow();
                            }
                        }
                    } catch (TextanzException e) {
                        // ignored
                    }
                    
                    // Returning true asks the algorithm to stop. This is how the Cancel action
                    // reaches the background calculation.
                    return interrupted;
                }
                
                /**
                 * Prepares progress bar for appearance according to text size. 
                 */
                public void reset(final int size) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setMinimum(0);
                            // The maximum is size - 1, so the last step index, counted from 0,
                            // fills the bar.
                            progressBar.setMaximum(size - 1);
                            progressBar.setIndeterminate(false);
                            progressBar.setVisible(true);
                        }});
                    
                    Random random = new Random();
                    
                    /**
                     * Call for {@code buyNow()} will depend on this random
                     * step.
                     */
                    randomStep = random.nextInt(size / 2);
                }
            };
        }

        /**
         * Delegates frequency calculation task to specialized method of
         * {@link AlgUtils} class.
         */
        protected CalculationResult doInBackground() throws Exception {
            if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)) {
                // Only the two known contexts run a calculation. Any other context yields a null
                // result.
                return AlgUtils.calculatePhraseFrequencyResult(text, null, null, progressListener);
            } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)) {
                return AlgUtils.calculateWordformFrequencyResult(text, null, null, progressListener);
            }
            return null;
        }

        /**
         * Populates the frequencies table of the context with the result.
         */
        protected void done()
        {
            // release interface lock
            lock = false;

            // The lock is already released, so refreshing the controls re-enables them. An
            // interrupted run leaves the table empty, because it was cleared before the task
            // started.
            if (isCancelled() || interrupted) {
                updateControlsForCalculation();
                return;
            }

            try {
                if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)) {
                    // get() does not block here, because done() runs after doInBackground has
                    // finished. If the calculation threw, the exception comes back wrapped in
                    // ExecutionException and is logged below.
                    populateFrequencyTable(get(), phraseFrequenciesTable, context);
                    // Marks the current text tab as calculated. Highlighting for this context is
                    // enabled only for a tab marked this way.
                    textSetPanel.updatePhraseCalculationStatus();
                } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)) {
                    populateFrequencyTable(get(), wordformFrequenciesTable, context);
                    textSetPanel.updateWordformCalculationStatus();
                }
                showStatusLater("Double-click on table rows to highlight occurrences");
            } catch (InterruptedException e) {
                // nothing to handle here
            } catch (ExecutionException e) {
                log.error("Error ocurred", e);
            } finally {
                // This runs on every path after the lock is released, including failures, so the
                // controls never stay locked.
                updateControlsForCalculation();
            }
        }
    }
    
    /**
     * Initializes main split pane as content of frame.
     */
    private void initSplitPane() {
        splitPane = new JSplitPane();
        splitPane.setPreferredSize(new Dimension(GUIConst.MAIN_WINDOW_WIDTH, GUIConst.MAIN_WINDOW_HEIGHT));

        initMainTabs();
        
        getContentPane().add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Initializes tabbed pane with phrase frequencies and wordform frequencies
     * tabs, and the text set panel. For each result tab:
     * 
     * <ul>
     * <li>Create panel</li>
     * <li>Add input componentry (filter)</li>
     * <li>Add scrollable panel</li>
     * <li>Add table containing data</li>
     * <li>Assign event listeners</li>
     * </ul>
     */
    private void initMainTabs() {
        resultsTabs = new JTabbedPane();
        resultsTabs.setPreferredSize(new Dimension(400, GUIConst.MAIN_WINDOW_HEIGHT));
        
        // Switching result tabs changes which result export and highlight refer to. The controls
        // are refreshed on every change.
        resultsTabs.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateControlsForCalculation();
            }
        });

        // create panel in order to put on it some filtering editors seamlessly
        JPanel phraseFrequenciesPanel = new JPanel();
        phraseFrequenciesPanel.setLayout(new BorderLayout());
        phraseFreqFilterText = addFilterToFreqPanel(phraseFrequenciesPanel);
        
        JScrollPane phraseFreqTab = new JScrollPane();
        phraseFrequenciesPanel.add(phraseFreqTab, BorderLayout.CENTER);
        
        // initialize table and add it to as scrollable component
        phraseFrequenciesTable = initFrequenciesTable(TextanzGUIContextEnum.PHRASE_FREQUENCY);
        phraseFreqTab.setViewportView(phraseFrequenciesTable);
        // The phrase tab is added first and the wordform tab second. getTextanzContext and
        // populateFrequencyTable rely on indices 0 and 1 matching this order.
        resultsTabs.addTab(" Phrases and words ", null, phraseFrequenciesPanel, null);
        
        // register filter event listener
        phraseFreqFilterText.getDocument().addDocumentListener(
                new FilterFieldListener(phraseFrequenciesTable, phraseFreqFilterText));

        JPanel wordformFrequenciesPanel = new JPanel();
        wordformFrequenciesPanel.setLayout(new BorderLayout());
        wordFreqFilterText = addFilterToFreqPanel(wordformFrequenciesPanel);
        
        JScrollPane wordformFreqTab = new JScrollPane();
        wordformFrequenciesPanel.add(wordformFreqTab, BorderLayout.CENTER);
        wordformFrequenciesTable = initFrequenciesTable(TextanzGUIContextEnum.WORDFORM_FREQUENCY);
        wordformFreqTab.setViewportView(wordformFrequenciesTable);
        resultsTabs.addTab(" Wordforms            ", null, wordformFrequenciesPanel, null);
        
        // register filter event listener
        wordFreqFilterText.getDocument().addDocumentListener(
                new FilterFieldListener(wordformFrequenciesTable, wordFreqFilterText));
        
        splitPane.add(resultsTabs, JSplitPane.LEFT);
        
        textSetPanel = new TextSetPanel();
        splitPane.add(textSetPanel, JSplitPane.RIGHT);
        
        // Switching text tabs changes loaded text, marks and calculated status, so the controls
        // are refreshed.
        textSetPanel.addTabChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateControlsForCalculation();
            }
        });
    }
    
    /**
     * Adds one filter text box to panels, where frequencies are shown.
     * 
     * @return instance of {@code JTextField}
     */
    private JTextField addFilterToFreqPanel(JPanel parent) {
        JPanel filterPanel = new JPanel();
        filterPanel.setPreferredSize(new Dimension(400, 30));
        // Null layout, so the label and field stay at the fixed pixel bounds set below inside a
        // 30-pixel-high strip.
        filterPanel.setLayout(null);
        
        JLabel filterLabel = new JLabel("Filter");
        GUIUtils.boldLabel(filterLabel, false);
        filterLabel.setBounds(13, 5, 40, 20);
        filterPanel.add(filterLabel);
        
        JTextField filterText = new JTextField();
        filterText.setBounds(55, 5, 324, 20);
        filterPanel.add(filterText);
        
        parent.add(filterPanel, BorderLayout.NORTH);
        
        return filterText;
    }

    /**
     * Initializes table for frequencies results.
     * 
     * @param context
     *            kind of frequencies shown in the table
     * @return instance of {@code JTable}
     */
    private JTable initFrequenciesTable(TextanzGUIContextEnum context) {
       
        MultilineCellRenderer multilineCellRenderer = new MultilineCellRenderer();
        
        JTable resultTable = new JTable() {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // use multiline renderer for first column
                if (column == 0) {
                    // One renderer instance is shared by every cell of column 0.
                    return multilineCellRenderer;
                }
                return super.getCellRenderer(row, column);
            }
        };

        // prepare table headers according to context
        String[] headers = null;
        if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)) {
            headers = new String[] { "Phrase", "Frequency", "Length" };
        } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)) {
            headers = new String[] { "Wordform", "Frequency", "Length" };
        }
        
        // Starts with zero rows but all three columns, so adjustColumnWidth can set widths on
        // columns 0 to 2. dropCalculationResults casts this model to DefaultTableModel, and the
        // models installed later are DefaultTableModel subclasses too, so the cast keeps working.
        resultTable.setModel(new DefaultTableModel((Object[][]) null, headers));
     
        // on mouse double click, highlight occurrences of selected rows
        resultTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // A double click highlights whatever highlightOccurrences reads for the active
                    // result tab. It does not check the Highlight action's enabled state.
                    highlightOccurrences();
                }
            }
        });
        
        // define column widths
        adjustColumnWidth(resultTable);
        
        // add listener for table selection
        addTableSelectionListener(resultTable);
        
        return resultTable;
    }

    /**
     * Initializes panel that appears on the bottom of window.
     */
    private void initBottomPanel() {
        bottomPanel = new JPanel();
        bottomPanel.setPreferredSize(new Dimension(GUIConst.MAIN_WINDOW_WIDTH, 21));
        bottomPanel.setLayout(new BorderLayout());
        
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(340, 18));
        // Hidden until a calculation calls reset(), and hidden again by completed().
        progressBar.setVisible(false);
        bottomPanel.add(progressBar, BorderLayout.EAST);
        
        statusBar = new StatusBar();
        statusBar.setPreferredSize(new Dimension(380, 18));
        bottomPanel.add(statusBar, BorderLayout.WEST);
        
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        
        // Posted to the event queue, so the message appears once the frame is running.
        showStatusLater("Import text from file, web page or clipboard");
    }

    /**
     * Imports text from standard choose file dialog into a new text tab.
     * 
     * @throws TextanzException
     * @see JFileChooser#showOpenDialog(java.awt.Component)
     * @see JFileChooser#getSelectedFile()
     */
    private void importTextFromFile() throws TextanzException {
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        
        FileFilter filter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                return true;
            }

            @Override
            public String getDescription() {
                return "All files";
            }
            
        };
        
        fileChooser.setFileFilter(filter);
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            // The absolute path is passed to the same URI-based loader used for web imports.
            textSetPanel.addTextPanelFromURI(fileName);
            updateControlsForCalculation();
        }
    }

    private void populateFrequencyTable(CalculationResult result, JTable table, TextanzGUIContextEnum context) {
        TableModel tableModel = createFrequencyTableModel(result, context);

        if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)) {
            // The field must be set before the model is installed. getValueAt reads rows from this
            // field, not from the result passed to createFrequencyTableModel.
            phraseFrequencyCalculation = result;
            // Selecting the result tab fires the tab change listener, which refreshes the
            // controls.
            resultsTabs.setSelectedIndex(0);
        } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)) {
            wordformFrequencyCalculation = result;
            resultsTabs.setSelectedIndex(1);
        } else {
            return;
        }

        table.setModel(tableModel);
        
        // dynamically update sort criterios on table
        table.setRowSorter(new FrequencyTableSorter(tableModel));
        
        // set column widths
        adjustColumnWidth(table);
    }

    /**
     * Creates table model for phrase frequencies or wordform frequencies.
     * 
     * @param result frequencies result object with real content
     * @param context context of frequencies - phrase or wordform
     * @return created table model
     */
    private TableModel createFrequencyTableModel(CalculationResult result, TextanzGUIContextEnum context)
    {
        String[] headers;
        if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)) {
            headers = new String[] { "Phrase", "Frequency", "Length" };
        } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)) {
            headers = new String[] { "Wordform", "Frequency", "Length" };
        } else {
            return null;
        }
        
        // read-only model, whose values are taken from the calculation result
        return new DefaultTableModel(headers, result.getSize()) {
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }

            public Object getValueAt(int row, int column)
            {
                
                if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)) { 
                    PhraseFrequencyItem item = (((PhraseFrequencyResult) phraseFrequencyCalculation.getFrequencyResult()))
                            .getPhraseFrequencyList().getItems().get(row);
                    switch (column) {
                    case 0:
                        // Each CR, LF and tab in the phrase is replaced by a space. The text and
                        // its length stay the same, only those characters change.
                        return StringUtils.replaceChars(item.getPhrase(), "\r\n\t", " ");
                    case 1:
                        return item.getCount();
                    case 2:
                        return item.getSize();
                    }
                } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)) {
                    WordformFrequencyItem item = (((WordformFrequencyResult) wordformFrequencyCalculation.getFrequencyResult()))
                            .getWordformFrequencyList().getItems().get(row);
                    switch (column) {
                    case 0:
                        return item.getWordform();
                    case 1:
                        return item.getCount();
                    case 2:
                        return item.getSize();
                    }
                }
                
                
                // Reached for a column index outside 0 to 2.
                return null;
            }
            
        };
    }

    private void adjustColumnWidth(JTable table) {
        // With auto-resize off, these preferred widths are kept and the table scrolls horizontally
        // instead of squeezing columns. Example: 207 + 85 + 85 = 377 pixels in total.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumnModel().getColumn(0).setPreferredWidth(207);
        table.getColumnModel().getColumn(1).setPreferredWidth(85);
        table.getColumnModel().getColumn(2).setPreferredWidth(85);
    }

    /**
     * Highlight phrase occurrences in text of selected tab. Text tab must have
     * calculated phrase frequencies.
     * 
     * @see TextSetPanel#highlightPhrases(List)
     */
    private void highlightPhraseOccurrences(int[] rows) {
        if (rows == null) {
            return;
        }
        
        // get full list of occurrences list
        
        List<PositionPair> positions = new ArrayList<PositionPair>();
        WordString sourceString;
        for (int row : rows) {
            // convert to model-related row index
            if (row >= 0) {
                // View rows are converted to model rows because sorting and filtering reorder the
                // view. Items are looked up by model index.
                row = phraseFrequenciesTable.convertRowIndexToModel(row);
            }
            PhraseFrequencyItem item = (((PhraseFrequencyResult) phraseFrequencyCalculation.getFrequencyResult()))
                    .getPhraseFrequencyList().getItems().get(row);
            List<Tree.TreeNode> childNodes = new ArrayList<Tree.TreeNode>();
            // Every leaf under the item's tree node is one occurrence of the phrase in the text.
            AlgUtils.findChildLeaves(phraseFrequencyCalculation.getTree(), item.getNode(), childNodes);
            sourceString = (WordString) phraseFrequencyCalculation.getTree().getSource(); 
            for (Tree.TreeNode childNode : childNodes) {
                // start position within text calculated based on selected phrase
                int startWordId = -childNode.getLeafNum() - 1;
                int startPosition = sourceString.getWordDefs().get(startWordId).getStart();

                // end position within text calculated based on selected phrase
                int endWordId = startWordId + item.getSize() - 1;
                // The end is the end of the phrase's last word. Example: a 3-word phrase starting
                // at word 2 ends at word 4, so the end is that word's start plus its length, in
                // characters.
                int endPosition = sourceString.getWordDefs().get(endWordId).getStart()
                    + sourceString.getWordDefs().get(endWordId).getLength();
                positions.add(new PositionPair(startPosition, endPosition));
            }
        }
        
        // apply highlight on text panel in selected text tab
        textSetPanel.highlightPhrases(positions);
        updateControlsForCalculation();
    }
    
    /**
     * Highlight wordform occurrences in text of selected tab. Text tab must
     * have calculated wordform frequencies.
     * 
     * @see TextSetPanel#highlightWordforms(List)
     */
    private void highlightWordformOccurrences(int[] rows) {
        if (rows == null) {
            return;
        }
        
        // get full list of occurrences list
        List<PositionPair> positions = new ArrayList<PositionPair>();
        for (int row : rows) {
            // convert to model-related row index
            if (row >= 0) {
                row = wordformFrequenciesTable.convertRowIndexToModel(row);
            }
            WordformFrequencyItem item = (((WordformFrequencyResult) wordformFrequencyCalculation.getFrequencyResult()))
                    .getWordformFrequencyList().getItems().get(row);
            List<Tree.TreeNode> childNodes = new ArrayList<Tree.TreeNode>();
            AlgUtils.findChildLeaves(wordformFrequencyCalculation.getTree(), item.getNode(), childNodes);
            for (Tree.TreeNode childNode : childNodes) {
                // start position within text calculated based on selected wordform
                int startPosition = -childNode.getLeafNum() - 1;
                
                // end position within text calculated based on selected wordform
                int endPosition = startPosition + item.getSize();
                positions.add(new PositionPair(startPosition, endPosition));
            }
        }
        
        // apply highlight on text panel in selected text tab
        textSetPanel.highlightWordforms(positions);
        updateControlsForCalculation();
    }
    
    private void updateControlsForCalculation()
    {
        // selected text tab contains non-blank text
        boolean textLoaded = isTextLoaded();
        
        // none is available while lock is true
        importTextFromClipboardAction.setEnabled(!lock);
        importTextFromFileAction.setEnabled(!lock);
        importTextFromURLAction.setEnabled(!lock);

        // none is available while lock is true, otherwise, it depends on
        // loading text tabs
        calcPhrasesAction.setEnabled(!lock && textLoaded);
        calcWordformsAction.setEnabled(!lock && textLoaded);
        
        // available during all calculation time
        interruptAction.setEnabled(lock && textLoaded);
        
        // configuration panel is available while lock is false
        configurationAction.setEnabled(!lock);

        // tables are not null and contain at least one row
        boolean phraseResultNonEmpty = phraseFrequenciesTable != null
                && phraseFrequenciesTable.getModel() != null
                && phraseFrequenciesTable.getModel().getRowCount() > 0;
        boolean wordformResultNonEmpty = wordformFrequenciesTable != null
                && wordformFrequenciesTable.getModel() != null
                && wordformFrequenciesTable.getModel().getRowCount() > 0;
        
        // filters are enabled if lock is false AND tables are not empty
        if (phraseFreqFilterText != null) {
            phraseFreqFilterText.setEnabled(!lock && phraseResultNonEmpty);
        }
        if (wordFreqFilterText != null) {
            wordFreqFilterText.setEnabled(!lock && wordformResultNonEmpty);
        }
        
        // export actions are enabled if the table of the selected result tab is not empty
        boolean exportEnabled = TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(getTextanzContext()) && phraseResultNonEmpty
                || TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(getTextanzContext()) && wordformResultNonEmpty;
        // Export follows the visible result tab. It needs a non-empty table in that tab and no
        // running calculation.
        exportCsvAction.setEnabled(!lock && exportEnabled);
        exportHtmlAction.setEnabled(!lock && exportEnabled);
        exportXmlAction.setEnabled(!lock && exportEnabled);
        
        // both text tab close and wordwrap are not available while lock is
        // true, and depend on availability of any text tab
        closeTextTabAction.setEnabled(!lock && textSetPanel != null && textSetPanel.isSelectedAnyTab());
        wrapTextAction.setEnabled(!lock && textSetPanel != null && textSetPanel.isSelectedAnyTab());
        
        // clear highlighting is enabled if found any
        clearMarksAction.setEnabled(!lock && textSetPanel != null && textSetPanel.getSelectedTabMarkCount() > 0);
        
        // highlight is available when a record is selected and the
        // calculation was performed for the current text tab
        highlightAction.setEnabled(!lock
                && isPhraseOrWordformSelected() 
                && (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(getTextanzContext())
                        && textSetPanel.isPhraseFrequencyCalculatedCurrentTab() ||
                    TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(getTextanzContext()) 
                            && textSetPanel.isWordformFrequencyCalculatedCurrentTab()));
    }

    private TextanzGUIContextEnum getTextanzContext() {
        if (resultsTabs.getSelectedIndex() == 0) {
            return TextanzGUIContextEnum.PHRASE_FREQUENCY;
        } else if (resultsTabs.getSelectedIndex() == 1) {
            return TextanzGUIContextEnum.WORDFORM_FREQUENCY;
        }
        // Null when no result tab is selected, for example an index of -1.
        return null;
    }

    private boolean isPhraseOrWordformSelected() {
        TextanzGUIContextEnum context = getTextanzContext();
        return TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(context)
                && phraseFrequenciesTable != null && phraseFrequenciesTable.getSelectedRow() > -1
                || TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(context)
                && wordformFrequenciesTable != null && wordformFrequenciesTable.getSelectedRow() > -1;
    }

    /**
     * @return {@code true} if the text set panel holds non-blank text
     */
    private boolean isTextLoaded() {
        // Text that is only whitespace counts as not loaded, so calculation stays disabled for it.
        return textSetPanel != null && StringUtils.trimToNull(textSetPanel.getText()) != null; 
    }

    private void dropCalculationResults(TextanzGUIContextEnum context)
    {
        // A null context clears both tables. Either way, all text marks are cleared.
        if (context == null || context.equals(TextanzGUIContextEnum.PHRASE_FREQUENCY)) {
            ((DefaultTableModel) phraseFrequenciesTable.getModel()).setRowCount(0);
            phraseFreqFilterText.setText("");
            phraseFrequenciesTable.repaint();
        }
        if (context == null || context.equals(TextanzGUIContextEnum.WORDFORM_FREQUENCY)) {
            ((DefaultTableModel) wordformFrequenciesTable.getModel()).setRowCount(0);
            wordFreqFilterText.setText("");
            wordformFrequenciesTable.repaint();
        }
        textSetPanel.clearAllMarks();
    }
    
    private void showStatusLater(final String text) {
        // Status updates are always posted to the event thread, so callers on any thread can use
        // this method.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                statusBar.setMessage(text);
            }});
    }
    
    private void addTableSelectionListener(JTable table) {
        table.getSelectionModel().addListSelectionListener(
                this.new FreqSelectionListener(table));
    }

    private class FreqSelectionListener implements ListSelectionListener {

        private JTable table;
        
        public FreqSelectionListener(JTable table) {
            this.table = table;
        }
        
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (table.getRowCount() > 0) {
                // Shows the selected row counted from 1. With no selection, getSelectedRow is -1,
                // so the text reads "Row 0/N".
                showStatusLater(
                        String.format(
                                "Row %d/%d", 
                                table.getSelectedRow() + 1, 
                                table.getRowCount()));
            }
            // A change in selection enables or disables the Highlight action.
            updateControlsForCalculation();
        }
        
    };

    private void export(String format) {
        try {
            String fileName = Dialogs.getSaveAsFilenameByFormat(format, this);
            // An empty or null file name means the save dialog was cancelled, and nothing is
            // written.
            if (StringUtils.isEmpty(fileName)) return;

            FileOutputStream outputStream = new FileOutputStream(fileName);
            CalculationResult calculationResult = null;
            TextanzGUIContextEnum textanzContext = getTextanzContext();
            if (TextanzGUIContextEnum.PHRASE_FREQUENCY.equals(textanzContext)) {
                calculationResult = phraseFrequencyCalculation;
            } else if (TextanzGUIContextEnum.WORDFORM_FREQUENCY.equals(textanzContext)) {
                calculationResult = wordformFrequencyCalculation;
            }
            
            // The stylesheet is chosen per task and format. Example: format "csv" reads the key
            // "text.<task name>.output.transform.csv", where the task name comes from the active
            // context.
            String xsltFileNameKey = String.format(ConfigurationHolder.PARAM_TEXT_OUTPUT_XSLT, getTextanzContext().toTaskName(), format);
            String xsltFileName = ConfigurationHolder.getConfig().getString(xsltFileNameKey);
            InputStream xsltStream = ConfigurationHolder.getInstance().getConfigurationFileAsStream(xsltFileName);
            
            // The result object is marshalled and transformed by the stylesheet into the file,
            // using the encoding set in the configuration. Both streams are closed afterwards,
            // also when this fails.
            try (outputStream; xsltStream) {
                JIBXUtils.marshalObjectWithTransform(
                        calculationResult.getFrequencyResult(),
                        outputStream,
                        xsltStream,
                        ConfigurationHolder.getConfig().getString(ConfigurationHolder.PARAM_TEXT_ENCODING));
            }
            
            Dialogs.fileSavedInfo(fileName);
            
        } catch (Exception e) {
            // Any failure, whether file, configuration or transform, is only logged. The
            // saved-file message is not shown.
            log.error("Error ocurred", e);
        }
    }

}
