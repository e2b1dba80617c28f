/*
 * Shows the device-code sign-in step: a title, the user code in a translucent rounded box, a
 * countdown, and three side-by-side options to open the verification link, copy it, or scan it as
 * a QR code, plus a cancel button. The constructor builds every component, lays them out, and only
 * then registers with the AuthenticationController. Each AUTHENTICATING event passes its device
 * code data through setURL, setDeviceCode and startExpirationTimer. The url field stored there is
 * read later, at click time, by the copy and open-link buttons, while the cancel button calls back
 * into the same controller.
 */
package com.belnelio.cra.view.panel.content.authentication;

import com.belnelio.cra.controller.AuthenticationController;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.tools.HyperLinkUtils;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.JpanelWithRoundedBorder;
import com.belnelio.cra.tools.QRCodeGenerator;
import com.belnelio.cra.tools.RoundedBorder;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.buttons.LightButton;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import fr.belnelio.xchange.ura.api.v1.DeviceCodeDto;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class AuthenticatingPanel extends JPanel implements AuthenticationListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Half-alpha white fill for the device code box, so the background image shows through behind
	 * the code.
	 */
	private static final Color TRANSPARENT_WHITE = new Color(1f, 1f, 1f, 0.5f);

	private JButton close;
	private JPanel authPanel;

	private JLabel authInProgress;
	private JLabel invitationFirstPart;

	private JLabel qrCode;
	private JLabel goTo;
	private JLabel invitationSecondPart;
	private JLabel deviceCodeText;
	private JLabel deviceCode;
	private JLabel expire;
	private JLabel firstOr;
	private JLabel secondOr;
	private JLabel openLink;
	private JLabel copyPaste;
	private JLabel copyPasteEnd;
	private JLabel timerLabel;

	private JButton copyButton;
	private JButton openLinkButton;

	private GuiLabels guiLabels;

	private AuthenticationController authenticationController;

	/**
	 * Single countdown timer: startExpirationTimer stops the previous instance before replacing
	 * it, so an old timer does not keep writing to timerLabel.
	 */
	private Timer swingTimer;

	/**
	 * Verification URL from the latest AUTHENTICATING event; it is null until the first such event
	 * arrives.
	 */
	private String url;

	/**
	 * Standard constructor
	 *
	 * @param authenticationController authentication controller to be able to cancel
	 *                                 the authentication
	 */
	public AuthenticatingPanel(AuthenticationController authenticationController)
	{
		this.authenticationController = authenticationController;
		this.guiLabels = GuiLabels.getInstance();
		// Both init methods must run before buildDialog, which adds the components they create;
		// Container.add with a null component throws.
		initAuthPanel();
		initCloseButtonPanel();
		buildDialog();
		// Registered last, so events can reach onAuthenticationEvent only once the labels it
		// updates exist.
		this.authenticationController.addAuthenticationServiceListener(this);
		setOpaque(false);
	}

	/**
	 * Set the verification url
	 *
	 * @param url url to open the QR code
	 */
	private void setURL(String url)
	{
		this.url = url;
		// Renders the URL as a 115 by 115 pixel QR image. When the generator returns null, the
		// label keeps its earlier icon (none at first) and shows only its caption, but the URL is
		// still stored for the buttons.
		BufferedImage qrCodeImage = QRCodeGenerator.generateImage(url, 115, 115);
		if (qrCodeImage != null)
		{
			qrCode.setIcon(new ImageIcon(qrCodeImage));
			// Gap between the caption, which initAuthPanel places above the icon, and the QR
			// image.
			qrCode.setIconTextGap(5);
		}
	}

	/**
	 * Set the device code
	 *
	 * @param code device code to be displayed
	 */
	private void setDeviceCode(String code)
	{
		deviceCode.setText(code);
		// The device code font is applied here rather than in initAuthPanel, where the label is
		// created empty.
		deviceCode.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_DEVICE_CODE));
	}

	/**
	 * Set an expiration timer
	 *
	 * @param endTime time to end
	 */
	private void startExpirationTimer(long endTime)
	{
		// Stop current timer
		if (swingTimer != null)
		{
			swingTimer.stop();
		}

		// Create a new timer
		swingTimer = new Timer(1000, e -> {
			long currentTime = System.currentTimeMillis();
			// Ten seconds are taken off endTime, so the display reaches zero ten seconds early.
			// Example: endTime 125000 ms ahead gives 115000 ms, which is 1 minute and 55 seconds
			// and shows as 01:55.
			long timeRemaining = endTime - currentTime - 10000L;

			if (timeRemaining > 0)
			{
				// format the time
				long seconds = (timeRemaining / 1000) % 60;
				long minutes = (timeRemaining / (60 * 1000)) % 60;
				String timeLeft = String.format("%02d:%02d", minutes, seconds);
				timerLabel.setText(timeLeft);
			}
			else
			{
				// Once time is up, the label is pinned to 00:00 and the timer stops itself; only a
				// new AUTHENTICATING event starts another one.
				timerLabel.setText("00:00");
				swingTimer.stop();
			}
		});

		swingTimer.start();
	}

	/**
	 * Initialize the authentication panel
	 */
	private void initAuthPanel()
	{
		authPanel = new JPanel();
		authPanel.setLayout(new GridBagLayout());
		authPanel.setOpaque(false);

		// Every label gets white text from a GuiLabels key and a Styles font, so it reads over the
		// blurred background used for this step.
		authInProgress = new JLabel(this.guiLabels.getString("WAITING_AUTH"));
		authInProgress.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_TITLE));
		authInProgress.setForeground(Color.WHITE);

		invitationFirstPart = new JLabel(this.guiLabels.getString("HMI_INVITATION_TO_AUTHENTICATE"));
		invitationFirstPart.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_DEFAULT_TEXT));
		invitationFirstPart.setForeground(Color.WHITE);

		invitationSecondPart = new JLabel(this.guiLabels.getString("HMI_INVITATION_TO_AUTHENTICATE_END"));
		invitationSecondPart.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_DEFAULT_TEXT));
		invitationSecondPart.setForeground(Color.WHITE);

		goTo = new JLabel(this.guiLabels.getString("GO_TO"));
		goTo.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_DEFAULT_TEXT));
		goTo.setForeground(Color.WHITE);

		qrCode = new JLabel();
		qrCode.setText(this.guiLabels.getString("QR_CODE_LABEL"));
		// The caption sits centered above the QR icon that setURL adds later.
		qrCode.setHorizontalTextPosition(JLabel.CENTER);
		qrCode.setVerticalTextPosition(JLabel.TOP);
		qrCode.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_HINTS));
		qrCode.setForeground(Color.WHITE);

		deviceCodeText = new JLabel();
		deviceCodeText.setText(this.guiLabels.getString("DEVICE_CODE"));
		deviceCodeText.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_DEVICE_CODE_TEXT));
		deviceCodeText.setForeground(Color.WHITE);

		// Left empty; setDeviceCode fills in both the text and the font when an event arrives.
		deviceCode = new JLabel();

		expire = new JLabel(this.guiLabels.getString("EXPIRED_IN"));
		expire.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_EXPIRE));
		expire.setForeground(Color.WHITE);

		// Empty until the first timer tick writes the mm:ss value.
		timerLabel = new JLabel();
		timerLabel.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_EXPIRE));
		timerLabel.setForeground(Color.WHITE);

		firstOr = new JLabel(this.guiLabels.getString("OR"));
		firstOr.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_HINTS));
		firstOr.setForeground(Color.WHITE);

		secondOr = new JLabel(this.guiLabels.getString("OR"));
		secondOr.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_HINTS));
		secondOr.setForeground(Color.WHITE);

		openLink = new JLabel(this.guiLabels.getString("OPEN_LINK"));
		openLink.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_HINTS));
		openLink.setForeground(Color.WHITE);

		copyPaste = new JLabel(this.guiLabels.getString("COPY_PASTE"));
		copyPaste.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_HINTS));
		copyPaste.setForeground(Color.WHITE);

		copyPasteEnd = new JLabel(this.guiLabels.getString("COPY_PASTE_END"));
		copyPasteEnd.setFont(Styles.getInstance().getFont(AvailableStyle.AUTH_HINTS));
		copyPasteEnd.setForeground(Color.WHITE);

		copyButton = new JButton(IconManager.getInstance().getImageIcon("copy.png"));
		copyButton.setContentAreaFilled(false);
		copyButton.setMinimumSize(new Dimension(64, 64));
		copyButton.setPreferredSize(new Dimension(64, 64));
		copyButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Reads the url field when clicked, so it copies the URL from the most recent event; no
		// clipboard owner is passed.
		copyButton.addActionListener(e -> {
			// Obtenir le système de clipboard
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

			// Mettre à jour le texte
			clipboard.setContents(new StringSelection(url), null);
		});

		openLinkButton = new JButton(IconManager.getInstance().getImageIcon("link_arrow.png"));
		openLinkButton.setContentAreaFilled(false);
		openLinkButton.setMinimumSize(new Dimension(64, 64));
		openLinkButton.setPreferredSize(new Dimension(64, 64));
		openLinkButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// A mouse listener rather than an action listener, so only mouse clicks open the link;
		// activating the button from the keyboard does not.
		openLinkButton.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				HyperLinkUtils.open(url, null);
			}
		});
	}

	/**
	 * Initialize the dialog panel
	 */
	private void initCloseButtonPanel()
	{
		JPanel closeButtonPanel = new JPanel();
		closeButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		close = new LightButton(this.guiLabels.getString("DIALOG_BUTTON_CANCEL"));
		// Cancel asks the controller to abort; AuthenticationPanel binds the same call to the
		// Escape key.
		close.addActionListener((e) -> this.authenticationController.cancelAuthentication());
		closeButtonPanel.add(close);
		closeButtonPanel.setVisible(true);
	}

	/**
	 * Build all sub panel in the layout
	 */
	private void buildDialog()
	{
		// Authentication in progress text panel
		this.setLayout(new GridBagLayout());
		// buildAuthPanel fills authPanel before authPanel is added to this panel below.
		buildAuthPanel();
		GridBagConstraints gbcAuthPanel = new GridBagConstraints();
		gbcAuthPanel.gridx = 0;
		gbcAuthPanel.gridy = 1;
		gbcAuthPanel.anchor = GridBagConstraints.NORTH;
		gbcAuthPanel.insets = new Insets(50, 0, 0, 0);
		// Row 1 takes half the spare height and keeps authPanel at the top with a 50 px gap; the
		// cancel button in row 2 below it stays centered at its own size.
		gbcAuthPanel.weighty = 0.5;
		gbcAuthPanel.fill = GridBagConstraints.VERTICAL;
		this.add(authPanel, gbcAuthPanel);

		// Close button
		GridBagConstraints gbcClose = new GridBagConstraints();
		gbcClose.gridx = 0;
		gbcClose.gridy = 2;
		gbcClose.weightx = 0;
		gbcClose.fill = GridBagConstraints.NONE;
		gbcClose.anchor = GridBagConstraints.CENTER;
		gbcClose.insets = new Insets(20, 10, 10, 10);
		this.add(close, gbcClose);

		// Set dialog prefered size
		this.setPreferredSize(new Dimension(800, 600));
	}

	/**
	 * Build all sub panel in the authentication layout
	 */
	private void buildAuthPanel()
	{
		// One constraints object is reused for most cells. GridBagLayout copies the constraints on
		// each add, so a later change affects only later components, but any field that is not
		// reset (insets, gridwidth, gridheight) carries over.
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.anchor = GridBagConstraints.CENTER;
		// REMAINDER lets rows 0 to 6 span all five columns used by row 7, centering each text line
		// above the option boxes.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridx = 0;
		constraints.gridy = 0;
		authPanel.add(authInProgress, constraints);
		constraints.gridy = 1;
		constraints.insets = new Insets(10, 0, 10, 0);
		authPanel.add(deviceCodeText, constraints);

		// Create panel to display the device code
		JpanelWithRoundedBorder deviceCodePanel = new JpanelWithRoundedBorder();
		deviceCodePanel.setLayout(new GridBagLayout());
		deviceCodePanel.setOpaque(false);
		GridBagConstraints deviceCodeConstraints = new GridBagConstraints();
		deviceCodeConstraints.anchor = GridBagConstraints.CENTER;
		deviceCodePanel.setPreferredSize(new Dimension(170, 60));
		deviceCodePanel.setMinimumSize(new Dimension(170, 60));
		// Default constraints center the code inside the fixed 170 by 60 box.
		deviceCodePanel.add(deviceCode, deviceCodeConstraints);
		deviceCodePanel.setBackground(TRANSPARENT_WHITE);

		// Ajouter le deviceCodePanel à authPanel
		GridBagConstraints deviceCodePanelConstraints = new GridBagConstraints();
		deviceCodePanelConstraints.gridx = 0;
		deviceCodePanelConstraints.gridy = 2;
		deviceCodePanelConstraints.fill = GridBagConstraints.NONE;
		deviceCodePanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		authPanel.add(deviceCodePanel, deviceCodePanelConstraints);

		// Create expire panel
		constraints.gridy = 3;
		JPanel expirePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		expirePanel.setOpaque(false);
		expirePanel.add(expire);
		expirePanel.add(timerLabel);
		// Resets the 10 px insets that were set for row 1, so the countdown sits close to the code
		// box.
		constraints.insets = new Insets(0, 0, 0, 0);
		authPanel.add(expirePanel, constraints);
		constraints.insets = new Insets(15, 0, 0, 0);
		constraints.gridy = 4;
		authPanel.add(invitationFirstPart, constraints);
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.gridy = 5;
		authPanel.add(invitationSecondPart, constraints);
		constraints.gridy = 6;
		constraints.insets = new Insets(15, 0, 0, 0);
		// A 20 px strut plus a 15 px top inset separate the text block from the options row.
		authPanel.add(Box.createVerticalStrut(20), constraints);
		constraints.insets = new Insets(0, 5, 5, 5);
		constraints.gridy = 7;
		// From row 7 on, each cell is one column wide: boxes go in columns 0, 2 and 4, and the OR
		// labels in columns 1 and 3.
		constraints.gridwidth = 1;

		// Bordure rectangulaire arrondie
		Dimension squareDimension = new Dimension(190, 170);
		int borderRadius = 15;
		Color borderColor = Color.WHITE;
		int borderThickness = 2;
		// One border instance is shared by all three boxes, so any change to it shows on all of
		// them.
		RoundedBorder roundedBorder = new RoundedBorder(borderRadius, borderColor, borderThickness);

		// Create open link panel
		JPanel openLinkPanel = new JPanel(new GridBagLayout());
		openLinkPanel.setMinimumSize(squareDimension);
		openLinkPanel.setPreferredSize(squareDimension);
		openLinkPanel.setOpaque(false);
		openLinkPanel.setBorder(roundedBorder);
		GridBagConstraints openLinkConstraints = new GridBagConstraints();
		openLinkConstraints.gridx = 0;
		openLinkConstraints.gridy = 0;
		openLinkConstraints.anchor = GridBagConstraints.NORTH;
		openLinkConstraints.weightx = 1;
		// Both rows of this box keep weight 1, so the box's spare height is split between the
		// caption and the button.
		openLinkConstraints.weighty = 1;
		openLinkPanel.add(openLink, openLinkConstraints);
		openLinkConstraints.gridy = 1;
		openLinkConstraints.insets = new Insets(15, 0, 0, 0);
		openLinkPanel.add(openLinkButton, openLinkConstraints);

		// Create copy link in clipboard panel
		JPanel copyPanel = new JPanel(new GridBagLayout());
		copyPanel.setMinimumSize(squareDimension);
		copyPanel.setPreferredSize(squareDimension);
		copyPanel.setOpaque(false);
		copyPanel.setBorder(roundedBorder);
		GridBagConstraints copyConstraints = new GridBagConstraints();
		copyConstraints.gridx = 0;
		copyConstraints.gridy = 0;
		copyConstraints.anchor = GridBagConstraints.NORTH;
		copyConstraints.weightx = 1;
		copyConstraints.weighty = 0.33;
		copyPanel.add(copyPaste, copyConstraints);
		copyConstraints.gridy = 1;
		copyConstraints.insets = new Insets(0, 0, 15, 0);
		copyPanel.add(copyPasteEnd, copyConstraints);
		copyConstraints.gridy = 2;
		copyPanel.add(copyButton, copyConstraints);

		// create qr code panel
		JPanel qrCodePanel = new JPanel(new GridBagLayout());
		qrCodePanel.setMinimumSize(squareDimension);
		qrCodePanel.setPreferredSize(squareDimension);
		qrCodePanel.setOpaque(false);
		qrCodePanel.setBorder(roundedBorder);
		GridBagConstraints qrCodeConstraints = new GridBagConstraints();
		qrCodeConstraints.gridx = 0;
		qrCodeConstraints.gridy = 0;
		qrCodeConstraints.anchor = GridBagConstraints.NORTH;
		qrCodeConstraints.weightx = 1;
		qrCodeConstraints.weighty = 1;
		qrCodePanel.add(qrCode, qrCodeConstraints);

		// Ajouter le panel arrondi à authPanel
		constraints.gridy = 7;
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		authPanel.add(openLinkPanel, constraints);
		constraints.gridx = 2;
		authPanel.add(copyPanel, constraints);
		constraints.gridx = 4;
		constraints.gridy = 7;
		constraints.gridheight = 10;
		authPanel.add(qrCodePanel, constraints);
		constraints.gridy = 7;
		constraints.gridx = 1;
		// gridheight goes back to 1 so the OR labels don't inherit the QR box's 10-row span; the
		// insets of 0, 5, 5, 5 still apply to them.
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		authPanel.add(firstOr, constraints);
		constraints.gridx = 3;
		authPanel.add(secondOr, constraints);
	}

	@Override
	public void onAuthenticationEvent(AuthenticationEvent event)
	{
		// Only AUTHENTICATING events are handled. Any other state leaves the last code and URL in
		// place, and the timer keeps counting down.
		if (event.getState() == AuthenticationModel.State.AUTHENTICATING)
		{
			DeviceCodeDto deviceCodeDto = event.getDeviceCodeDto();
			this.setURL(deviceCodeDto.getValidationURL());
			this.setDeviceCode(deviceCodeDto.getUserCode());
			// getTime() gives the expiry in milliseconds, the same unit as
			// System.currentTimeMillis in the timer.
			this.startExpirationTimer(deviceCodeDto.getExpiresAt().getTime());
		}
	}

	public JLabel getDeviceCode()
	{
		return deviceCode;
	}

	public GuiLabels getGuiLabels()
	{
		return guiLabels;
	}

	/**
	 * Null until the first AUTHENTICATING event starts a timer.
	 */
	public Timer getSwingTimer()
	{
		return swingTimer;
	}
}
