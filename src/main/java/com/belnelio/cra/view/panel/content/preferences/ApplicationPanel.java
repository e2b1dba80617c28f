package com.belnelio.cra.view.panel.content.preferences;

import com.belnelio.cra.controller.PreferencesController;
import com.belnelio.cra.model.PreferenceModel;
import com.belnelio.cra.model.listener.preferences.PreferenceListener;
import com.belnelio.cra.tools.preferences.application.ApplicationCommandDesc;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKey;
import com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.buttons.URAIconButton;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;
import com.belnelio.cra.view.theme.URAIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ApplicationPanel extends PreferencesTabPanel implements PreferenceListener {

	/** ID de serialisation */
	private static final long									serialVersionUID						= -287753517564474835L;

	/* Contrôleur */
	private final transient PreferencesController				preferencesController;

	/* Internationalisation */
	private final transient GuiLabels							guiLabels								= GuiLabels
		.getInstance();

	/* Le sous panel contenant les applications "remote status"*/
	private JPanel												remoteStatusApplicationsSubPanel;

	/* Le sous panel contenant les applications "network neighbours"*/
	private JPanel												remoteNetworkApplicationsSubPanel;

	/* Liste des panels correspondant aux applications "remote status"*/
	private final List<ApplicationInputPanel>					remoteStatusApplicationsPanelsList;

	/* Liste des panels correspondant aux applications "network neighbours"*/
	private final List<ApplicationInputPanel>					remoteNetworkApplicationsPanelsList;

	/* Une boite de dialogue permettant de choisir un fichier */
	private final transient JFileChooser						fileChooser;

	/**
	 * Constructeur
	 */
	public ApplicationPanel(final PreferencesController preferencesController) {

		/* Enregistrement des références sur le preferences Controller */
		this.preferencesController = preferencesController;

		/* Construction et affichage du menu de configuration des Applications */
		this.setBorder(this.createMainBorder(this.guiLabels.getString("PREF_APPLI_TITLE")));

		/* Création des objets graphiques */
		this.fileChooser = new JFileChooser();

		/* Création des listes de panel d'applications */
		this.remoteStatusApplicationsPanelsList = new ArrayList<ApplicationInputPanel>();
		this.remoteNetworkApplicationsPanelsList = new ArrayList<ApplicationInputPanel>();

		/* Construction des panels d'applications distantes et réseau */
		this.buildRemoteStatusApplicationsPanel();
		this.buildRemoteNetworkApplicationsPanel();

		/* Initialisation les panels à partir du modèle courant*/
		this.initFromPreferences();

	}

	/**
	 * Contrôle sur l'ensemble des panneaux d'applications si les commandes
	 * associées à chacun des panneaux sont valides (cf ApplicationInputPanel).
	 * 
	 * @return {@link Boolean} true si input valides
	 */
	public boolean checkApplicationValidity() {
		// allMatch stops at the first invalid row and returns true for an empty list. Both
		// sections must pass.
		return this.remoteStatusApplicationsPanelsList.stream().allMatch(ApplicationInputPanel::validateApplicationConfig)
			&& this.remoteNetworkApplicationsPanelsList.stream().allMatch(ApplicationInputPanel::validateApplicationConfig);
	}

	/**
	 * Retourne les descriptions des applications configurées par type
	 * avec leur n° d'identifiant permettant d'identifier leur panel
	 * graphique.
	 * 
	 * Cette méthode sera utilisée lors de la validation des préférences
	 * pour vérifier le contenu des préférences utilisateur et le 
	 * mettre à jour le cas échéant.
	 */
	public Map<ApplicationPreferenceKey, ApplicationCommandDesc> getApplicationDesc() {
		// Keys are built from each row's identifier. The map holds one entry per distinct key, not
		// necessarily one per row.
		Map<ApplicationPreferenceKey, ApplicationCommandDesc> ret = new HashMap<>();

		/* Récupération des applications "remote status" */
		this.remoteStatusApplicationsPanelsList.forEach(app -> ret.put(new ApplicationPreferenceKey(app.getIdentifier()), app
			.createCommandDesc()));

		/* Récupération des applications "network neighbours" */
		this.remoteNetworkApplicationsPanelsList.forEach(app -> ret.put(new ApplicationPreferenceKey(app.getIdentifier()), app
			.createCommandDesc()));

		/* Retour des descriptions */
		return ret;
	}

	/**
	 * @see com.belnelio.cra.model.listener.preferences.PreferenceListener#preferenceChange(java.util.EventObject, com.belnelio.cra.model.PreferenceModel.PreferenceModelEventsEnum)
	 */
	@Override
	public void preferenceChange(final EventObject event,
			final PreferenceModel.PreferenceModelEventsEnum eventType) {
		// Only a reset or a change of the model rebuilds the rows. Every other event type is
		// ignored.
		switch (eventType) {
			case PREFERENCE_RESET:
			case PREFERENCE_CHANGED:

				/* (Ré-)initalisation des panneaux */
				this.initFromPreferences();

				break;
			default:
				/* Nothing */
				break;
		}
	}

	/**
	 * Ajout d'un panel {@link ApplicationInputPanel} au panel des applications.
	 * @param applicationPanelContainer panel
	 * @param newApp application à ajouter
	 * @param index position dans l'interface graphique
	 */
	private void addApplicationToPanel(final JPanel applicationPanelContainer,
		final ApplicationInputPanel newApp,
		final int index) {
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 0);
		// Together with HORIZONTAL fill, each row stretches to the container's full width.
		constraints.weightx = 1.0; // Use the maximum width available
		constraints.gridx = 0; // Position the panels in the first column
		// Callers pass the row's list position, so rows stack in list order from the top.
		constraints.gridy = index; // Positioning according to index

		// Add the updated application panel to the container panel
		applicationPanelContainer.add(newApp, constraints);

		// Refresh display
		applicationPanelContainer.revalidate();
		applicationPanelContainer.repaint();
	}

	/**
	 * Ajout des listeners sur les champs et la suppression de l'application.
	 * @param panelsList liste des panels
	 * @param applicationPanelContainer container
	 * @param app panel de l'application
	 */
	private void addListeners(final List<ApplicationInputPanel> panelsList,
			final JPanel applicationPanelContainer,
			final ApplicationInputPanel app) {

		// Listeners lors de changement de valeur
		app.addEntriesListeners(new DocumentListener() {

			@Override
			public void removeUpdate(final DocumentEvent e) {// NOPMD
				// Any text edit, in either direction, flags the preferences as modified so the
				// controller knows there is something to save.
				ApplicationPanel.this.preferencesController.setPreferenceChanged(true);
			}

			@Override
			public void insertUpdate(final DocumentEvent e) {// NOPMD
				ApplicationPanel.this.preferencesController.setPreferenceChanged(true);
			}

			@Override
			public void changedUpdate(final DocumentEvent e) {// NOPMD
				ApplicationPanel.this.preferencesController.setPreferenceChanged(true);
			}
		});

		// Listeners à la suppression
		app.addRemoveListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Captured list and container tie the remove button to the section the row was
				// created in.
				ApplicationPanel.this.removeApplicationInputPanel(panelsList, applicationPanelContainer, app);
				ApplicationPanel.this.preferencesController.setPreferenceChanged(true);
			}
		});
	}

	/**
	 * Ajout d'un nouveau {@link ApplicationInputPanel} au panel des 
	 * applications : panel initialisé avec les valeurs courantes.
	 * @param appType
	 * @param panelsList liste des panels
	 * @param applicationPanelContainer container
	 */
	private void addNewApplicationInputPanel(final com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys.Type appType,
			final List<ApplicationInputPanel> panelsList,
			final JPanel applicationPanelContainer) {
		// Initialize the input panel with default values
		final int index = panelsList.size();
		final ApplicationInputPanel app = new ApplicationInputPanel(appType,
			this.fileChooser,
			index,
			0,
			TAB_SUBPANEL_INSET_LEFT,
			TAB_SUBPANEL_INSET_RIGHT,
			0);

		// Unlike the overload that takes a description, this row is not initialised from stored
		// values and keeps the removability ApplicationInputPanel gives it.
		this.addListeners(panelsList, applicationPanelContainer, app);

		// Add the updated application panel to the list of panels
		panelsList.add(app);
		this.addApplicationToPanel(applicationPanelContainer, app, index);
	}

	/**
	 * Ajout d'un nouveau {@link ApplicationInputPanel} au panel des 
	 * applications : panel initialisé avec les valeurs courantes.
	 * @param appType
	 * @param appDesc Description de la nouvelle application
	 * @param panelsList liste des panels
	 * @param applicationPanelContainer container
	 * @param isRemovable Application supprimable ?
	 */
	private void addNewApplicationInputPanel(final com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys.Type appType,
			final ApplicationCommandDesc appDesc,
			final List<ApplicationInputPanel> panelsList,
			final JPanel applicationPanelContainer,
			final boolean isRemovable) {

		// Create a new ApplicationInputPanel
		final int index = panelsList.size();
		final ApplicationInputPanel app = new ApplicationInputPanel(appType,
			this.fileChooser,
			index,
			0,
			TAB_SUBPANEL_INSET_LEFT,
			TAB_SUBPANEL_INSET_RIGHT,
			0);

		// Set removability
		app.setRemovable(isRemovable);

		// Initialize the new panel from command desc
		app.initFromCommandDesc(appDesc);

		// Listeners are attached only after initFromCommandDesc has filled the fields, so loading
		// stored values does not mark preferences as changed.
		this.addListeners(panelsList, applicationPanelContainer, app);

		// Add the updated application panel to the list of panels
		panelsList.add(app);
		this.addApplicationToPanel(applicationPanelContainer, app, index);
	}

	/**
	 * Construction des réglages des applications distantes (network neighbours)
	 */
	private void buildRemoteNetworkApplicationsPanel() {

		/* Construction du panel principal */
		final JPanel remoteNetworkApplicationsMainPanel = this.buildSubPanel(this.guiLabels.getString("PREF_APPLI_SECTION2_TITLE"));

		/* Initialisation du sous panel */
		this.remoteNetworkApplicationsSubPanel = new JPanel();
		this.remoteNetworkApplicationsSubPanel.setLayout(new GridBagLayout());

		/* Ajout des sous-panels et boutons du panel principal*/
		this.initApplicationMainPanel(ApplicationPreferenceKeys.Type.NEIGHBOR,
			remoteNetworkApplicationsMainPanel, this.remoteNetworkApplicationsSubPanel,
			this.remoteNetworkApplicationsPanelsList);

		/* Positionnement du panel */;
		this.addSubPanel(remoteNetworkApplicationsMainPanel, 1);
	}

	/**
	 * Construction des réglages des applications d'état distant
	 */
	private void buildRemoteStatusApplicationsPanel() {

		/* Construction du panel principal */
		final JPanel remoteStatusApplicationsMainPanel = this.buildSubPanel(this.guiLabels.getString("PREF_APPLI_SECTION1_TITLE"));

		/* Initialisation du sous panel */
		this.remoteStatusApplicationsSubPanel = new JPanel();
		this.remoteStatusApplicationsSubPanel.setLayout(new GridBagLayout());

		/* Ajout des sous-panels et boutons du panel principal*/
		this.initApplicationMainPanel(ApplicationPreferenceKeys.Type.DETAILS,
			remoteStatusApplicationsMainPanel, this.remoteStatusApplicationsSubPanel,
			this.remoteStatusApplicationsPanelsList);

		/* Positionnement du panel */;
		// Section index 0 places remote status above the network neighbours section, which uses
		// index 1.
		this.addSubPanel(remoteStatusApplicationsMainPanel, 0);
	}

	/**
	 * Initialise le bouton "Ajouter".
	 * @param appMainContainerPanel panel principal
	 * @param appSubContainerPanel panel secondaire
	 * @param appList liste des applications
	 */
	private void initAddButton(final com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys.Type appType,
			final JPanel appMainContainerPanel,
			final JPanel appSubContainerPanel,
			final List<ApplicationInputPanel> appList) {

		/* Bouton "Ajouter"*/
		final JButton addButton = new URAIconButton(URAIcon.ADD);
		addButton.setText(this.guiLabels.getString("PREF_APPLI_BUTTON_ADD"));
		addButton.setPreferredSize(new Dimension(
			Styles.getInstance().getWidth(AvailableStyle.BUTTON_APPLICATION),
			Styles.getInstance().getHeight(AvailableStyle.BUTTON_APPLICATION)));
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {

				/* Ajoute un panel pour une nouvelle application */
				ApplicationPanel.this.addNewApplicationInputPanel(appType, appList, appSubContainerPanel);
				// Adding a row counts as a change even before any field is typed in.
				ApplicationPanel.this.preferencesController.setPreferenceChanged(true);
			}
		});

		/* Positionnement du bouton Ajouter*/
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, 0, 0);
		gbc.gridx = 0;
		// gridy 1 puts the button below the application sub panel, which initApplicationMainPanel
		// places at gridy 0.
		gbc.gridy = 1;
		// Zero horizontal weight keeps the button at its preferred size instead of stretching with
		// the rows.
		gbc.weightx = 0;

		/* Ajout du bouton au panel principal*/
		appMainContainerPanel.add(addButton, gbc);
	}

	/**
	 * Initialise le sous panel d'ajout d'applications.
	 * @param applicationMainPanel panel d'application
	 * @param applicationsSubPanel sous-menu des applications
	 */
	private void initApplicationMainPanel(final com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys.Type appType,
			final JPanel applicationMainPanel,
			final JPanel applicationsSubPanel,
			final List<ApplicationInputPanel> appList) {

		/* Positionnement du sous panel d'ajout d'applications*/
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		// Both weights and BOTH fill let the rows container take all free space in the section,
		// leaving the button at its own size below.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(TAB_SUBPANEL_INSET_TOP, TAB_SUBPANEL_INSET_LEFT, 0, 0);
		applicationMainPanel.add(applicationsSubPanel, gbc);

		/* Initialisation des boutons "Ajouter" */
		this.initAddButton(appType, applicationMainPanel, applicationsSubPanel, appList);
	}

	/**
	 * Rafraichissement des panels à partir de ceux enregistrés
	 * dans les préférences.
	 */
	private void initFromPreferences() {

		List<ApplicationCommandDesc> statusAppsDesc = this.preferencesController
			.getApplicationsCommandsDesc(com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys.Type.DETAILS);
		List<ApplicationCommandDesc> networkAppsDesc = this.preferencesController
			.getApplicationsCommandsDesc(com.belnelio.cra.tools.preferences.application.ApplicationPreferenceKeys.Type.NEIGHBOR);

		/* Clear applications lists and panel*/
		this.remoteStatusApplicationsPanelsList.clear();
		this.remoteNetworkApplicationsPanelsList.clear();
		this.remoteStatusApplicationsSubPanel.removeAll();
		this.remoteNetworkApplicationsSubPanel.removeAll();

		// Each type needs at least one stored description: get(0) on an empty list throws
		// IndexOutOfBoundsException. The first entry becomes the default row, which cannot be
		// removed.
		final ApplicationCommandDesc statusDefaultApp = statusAppsDesc.get(0);

		// Add the default application and set it as non-removable
		this.addNewApplicationInputPanel(ApplicationPreferenceKeys.Type.DETAILS,
				statusDefaultApp,
				this.remoteStatusApplicationsPanelsList,
				this.remoteStatusApplicationsSubPanel,
				false);

		// Add the remaining applications and set them as removable
		for (int i = 1; i < statusAppsDesc.size(); i++) {
			this.addNewApplicationInputPanel(ApplicationPreferenceKeys.Type.DETAILS,
					statusAppsDesc.get(i),
					this.remoteStatusApplicationsPanelsList,
					this.remoteStatusApplicationsSubPanel,
					true);
		}

		// Same precondition as for the status list: NEIGHBOR needs at least one description.
		final ApplicationCommandDesc networkDefaultApp = networkAppsDesc.get(0);

		// Add the default application and set it as non-removable
		this.addNewApplicationInputPanel(ApplicationPreferenceKeys.Type.NEIGHBOR,
				networkDefaultApp,
				this.remoteNetworkApplicationsPanelsList,
				this.remoteNetworkApplicationsSubPanel,
				false);

		// Add the remaining applications and set them as removable
		for (int i = 1; i < networkAppsDesc.size(); i++) {
			this.addNewApplicationInputPanel(ApplicationPreferenceKeys.Type.NEIGHBOR,
					networkAppsDesc.get(i),
					this.remoteNetworkApplicationsPanelsList,
					this.remoteNetworkApplicationsSubPanel,
					true);
		}
	}

	/**
	 * Supprime un {@link ApplicationInputPanel}.
	 * @param panelsList liste des panels
	 * @param applicationsPanelContainer container
	 * @param panelToRemove panel à supprimer
	 */
	private void removeApplicationInputPanel(final List<ApplicationInputPanel> panelsList,
			final JPanel applicationsPanelContainer,
			final ApplicationInputPanel panelToRemove) {

		// Remove the panel from the list and the panel container
		panelsList.remove(panelToRemove);
		applicationsPanelContainer.remove(panelToRemove);

		// Update the layout and repaint the container
		this.revalidateApplicationPanel(panelsList, applicationsPanelContainer);
		applicationsPanelContainer.revalidate();
		applicationsPanelContainer.repaint();
	}

	/**
	 * Revalide le panel d'application en fonction de si une ligne
	 * a ete ajoute ou supprimer.
	 * @param panelsList liste des panels
	 * @param applicationsPanelContainer container
	 */
	private void revalidateApplicationPanel(final List<ApplicationInputPanel> panelsList,
			final JPanel applicationsPanelContainer) {
		// Clear the container panel
		applicationsPanelContainer.removeAll();

		// Revalidate each panel and update their positions
		for (int i = 0; i < panelsList.size(); i++) {
			panelsList.get(i).updatePosition(i);
			this.addApplicationToPanel(applicationsPanelContainer, panelsList.get(i), i);
		}
	}
}
