/*
 * Builds the preferences tab that shows the running software version and lets the user check for a
 * newer one. The constructor adds the info sub-panel at index 0 and the update sub-panel at index
 * 1, then wires the listeners. Pressing the check button only calls the controller. The check's
 * outcome comes back through upgradeEventOccured, which rewrites the status label and shows or
 * hides the download link. workerStatusChanged shows a loading message for any worker status other
 * than DONE. A click on the link disables it, and only the callback handed to HyperLinkUtils.open
 * turns it back on.
 */
package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.URA;
import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.enums.UpgradeEvents;
import com.belnelio.cra.model.event.WorkerStatusModelChangedEvent;
import com.belnelio.cra.model.event.preferences.AvailableVersionChanged;
import com.belnelio.cra.model.event.preferences.UpgradeVersionFailedEvent;
import com.belnelio.cra.model.listener.WorkerStatusListener;
import com.belnelio.cra.tools.HyperLinkUtils;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.IconLabel;
import com.belnelio.cra.view.common.URLLabel;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class InformationPanel extends PreferencesTabPanel implements
		WorkerStatusListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(InformationPanel.class);
	
	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = -4340807159336204554L;

	/**
	 * Gestionnaire d'icones.
	 */
	private IconManager iconManager = IconManager.getInstance();

	/**
	 * controller.
	 */
	private PreferencesController controller;
	
	/**
	 * Sous panel Informations.
	 */
	private JPanel panelInfo;

	/**
	 * Sous panel Mise à jour.
	 */
	private JPanel panelUpdate;

	/**
	 * Boutton Vérifier.
	 */
	private JButton buttonCheckVersions;

	/**
	 * Label Vérification des versions disponibles.
	 */
	private IconLabel labelAvailableVersions;

	/**
	 * Lien téléchargements versions.
	 */
	private URLLabel linkDownloadVersions;

	/**
	 * Gestion des labels.
	 */
	private GuiLabels guiLabels = GuiLabels.getInstance();

	/**
	 * Constructeur.
	 * 
	 * @param controller controleur
	 */
	public InformationPanel(PreferencesController controller) {
		super();
		setBorder(createMainBorder(guiLabels.getString("PREF_UPGRADE_TITLE")));
		this.controller = controller;
		setAlignmentY(Component.TOP_ALIGNMENT);
		
		// Order matters: addListeners dereferences buttonCheckVersions and linkDownloadVersions,
		// which the two build methods create, so calling it first would throw a
		// NullPointerException.
		buildInfoPanel();
		buildUpdatePanel();
		addListeners();
	}

	/**
	 * Construction du sous panel d'informations.
	 */
	private void buildInfoPanel() {

		panelInfo = buildSubPanel(guiLabels.getString("PREF_UPGRADE_INFO_TITLE"));
		
		// The SOFTWARE_VERSION label and URA.VERSION are joined with no separator, so any space
		// between them must come from the label text itself.
		String textLabelVersion = guiLabels.getString("PREF_UPGRADE_INFO_CONTENT")
				+ " "
				+ guiLabels.getString("SOFTWARE_VERSION")
				+ URA.VERSION;
		
		JLabel lVersion = new JLabel(textLabelVersion);
		GridBagConstraints gbcVersion = new GridBagConstraints();
		gbcVersion.anchor = GridBagConstraints.WEST;
		gbcVersion.fill = GridBagConstraints.NONE;
		gbcVersion.weightx = 0.5;
		gbcVersion.insets = new Insets(TAB_SUBPANEL_INSET_TOP,
				TAB_SUBPANEL_INSET_LEFT,
				TAB_SUBPANEL_INSET_BOTTOM,
				TAB_SUBPANEL_INSET_RIGHT);
		
		panelInfo.add(lVersion, gbcVersion);
		
		addSubPanel(panelInfo, 0);

	}

	/**
	 * Construction du sous panel de vérification des versions.
	 */
	private void buildUpdatePanel() {

		panelUpdate = buildSubPanel(guiLabels.getString("PREF_UPGRADE_CHECK_TITLE"));
		
		buttonCheckVersions = new URAIconButton(URAIcon.UPDATE);
		buttonCheckVersions.setText(guiLabels
				.getString("PREF_UPGRADE_CHECK_BUTTON"));
		
		GridBagConstraints gbcCheck = new GridBagConstraints();
		gbcCheck.anchor = GridBagConstraints.WEST;
		gbcCheck.fill = GridBagConstraints.HORIZONTAL;
		gbcCheck.weightx = 0;
		gbcCheck.insets = new Insets(TAB_SUBPANEL_INSET_TOP,
				TAB_SUBPANEL_INSET_LEFT,
				TAB_SUBPANEL_INSET_BOTTOM,
				0);
		panelUpdate.add(buttonCheckVersions, gbcCheck);

		// The label starts with the up-to-date text and the INFO icon at 18 by 18, before any
		// check has run.
		labelAvailableVersions = new IconLabel(URAIcon.INFO, 18, 18);
		labelAvailableVersions.setText(guiLabels.getString("PREF_UPGRADE_CHECK_VERSION_UPTODATE"));
		labelAvailableVersions
				.setHorizontalAlignment(JLabel.LEFT);
		
		GridBagConstraints gbcVersion = new GridBagConstraints();
		gbcVersion.anchor = GridBagConstraints.WEST;
		gbcVersion.fill = GridBagConstraints.HORIZONTAL;
		gbcVersion.weightx = 0.01;
		gbcVersion.insets = new Insets(TAB_SUBPANEL_INSET_TOP,
				 				   	   10,
				 				   	   TAB_SUBPANEL_INSET_BOTTOM, 
				 				   	   2);
		panelUpdate.add(labelAvailableVersions, gbcVersion);

		// The link starts hidden with an empty URL; it gets a real URL and becomes visible only on
		// a VERSION_CHANGED event.
		linkDownloadVersions = new URLLabel(guiLabels.getString("PREF_UPGRADE_CHECK_HERE"), "");
		linkDownloadVersions.setVisible(false);
		
		// The same constraints object is reused, so anchor WEST and fill HORIZONTAL carry over.
		// With weightx 1 against the label's 0.01, the link's column takes nearly all spare width.
		gbcVersion.weightx = 1;
		gbcVersion.insets = new Insets(TAB_SUBPANEL_INSET_TOP,
								   	   2,
								   	   TAB_SUBPANEL_INSET_BOTTOM, 
								   	   TAB_SUBPANEL_INSET_RIGHT);
		panelUpdate.add(linkDownloadVersions, gbcVersion);
		
		addSubPanel(panelUpdate, 1);
	}

	/**
	 * Action lors d'un évènement sur la mise à jour.
	 * 
	 * @param event evenement
	 * @param eventType evenement de type upgrade
	 */
	public void upgradeEventOccured(EventObject event, UpgradeEvents eventType) {
		// The upgrade worker fires this event: the labels are changed on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			// The call re-posts itself with the same arguments and returns at once, so from a
			// worker thread the label update happens after this method has returned.
			SwingUtilities.invokeLater(() -> upgradeEventOccured(event, eventType));
			return;
		}
		switch (eventType) {
		case VERSION_CHANGED:
			// The cast relies on VERSION_CHANGED always arriving with an AvailableVersionChanged;
			// any other event type throws ClassCastException on the event thread.
			AvailableVersionChanged eventAvailableVersionChanged = (AvailableVersionChanged) event;
			linkDownloadVersions.setVisible(true);
			linkDownloadVersions.setURL(eventAvailableVersionChanged
					.getAvailableVersionUrl());
			labelAvailableVersions.setText(guiLabels
					.getString("PREF_UPGRADE_CHECK_VERSION_AVAILABLE"));
			// The INFO icon is set again because an earlier ERROR event or a loading status may
			// have replaced it.
			labelAvailableVersions.setURAIcon(URAIcon.INFO);
			break;
		case UP_TO_DATE:
			linkDownloadVersions.setVisible(false);
			labelAvailableVersions.setText(guiLabels
					.getString("PREF_UPGRADE_CHECK_VERSION_UPTODATE"));
			labelAvailableVersions.setURAIcon(URAIcon.INFO);
			break;
		case ERROR:
			// ERROR events must carry an UpgradeVersionFailedEvent, and the label shows the
			// message of its error as is.
			UpgradeVersionFailedEvent eventUpgradeVersionFailedEvent = (UpgradeVersionFailedEvent) event;
			linkDownloadVersions.setVisible(false);
			labelAvailableVersions
					.setText(eventUpgradeVersionFailedEvent.getError()
							.getMessage());
			labelAvailableVersions.setURAIcon(URAIcon.ERROR);
			break;
		default:
			break;
		}
	}

	/**
	 * Ajoute les listeners nécessaire.
	 * 
	 */
	private void addListeners() {

		buttonCheckVersions.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The panel does not touch the label here; the label changes only when the
				// controller's check reaches workerStatusChanged or upgradeEventOccured.
				XmlLogParser.logMessage("C006M0112", LOGGER);
				controller.checkAvailableButtonPressed();

			}
		});

		linkDownloadVersions.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// While the link is disabled, a click opens nothing, so repeated clicks cannot
				// open the page twice until the callback re-enables it.
				if (linkDownloadVersions.isEnabled()) {
					XmlLogParser.logMessage("C006M0113", LOGGER);
					
					linkDownloadVersions.setEnabled(false);

					HyperLinkUtils
							.open(linkDownloadVersions.getURL(),
									guiLabels
											.getString("PREF_UPGRADE_CHECK_DOWNLOAD_KO"),
									() -> linkDownloadVersions.setEnabled(true));
				}
			}

		});
	}

	/**
	 * Any status except DONE hides the link and shows the in-progress text with a loading gif.
	 * DONE changes nothing, so the result set by upgradeEventOccured stays on screen.
	 */
	public void workerStatusChanged(WorkerStatusModelChangedEvent event) {
		switch (event.getWorkerStatus()) {
		case DONE:
			break;
		default:
			linkDownloadVersions.setVisible(false);
			labelAvailableVersions.setText(guiLabels.getString("PREF_UPGRADE_CHECK_IN_PROGRESS"));
			// This uses setIcon with a gif rather than setURAIcon; the next upgrade event puts a
			// URAIcon back.
			labelAvailableVersions.setIcon(iconManager.getImageIcon("loading_small_whiteback.gif"));
			break;
		}
	}

}
