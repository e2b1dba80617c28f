package com.belnelio.cra.view.panel.content.authentication;

import com.belnelio.cra.controller.AuthenticationController;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.QRCodeGenerator;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.LinkWithCopy;
import com.belnelio.cra.view.styles.AvailableStyle;
import com.belnelio.cra.view.styles.Styles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *This class is the component that is displayed when the AUTHENTICATING state is reached.
 * It displays a link to the authentication page, with the possibility to copy 
 * the link to clipboard, and the corresponding QR code.
 */
public class AuthenticatingPanel extends JPanel implements AuthenticationListener
{

  private static final long serialVersionUID = 1L;
  private static final Font TEXT_FONT_PLAIN = new Font("Arial", Font.PLAIN, 16);
  private static final Font WAITING_AUTH_FONT = new Font("Arial", Font.BOLD, 18);

  private JButton close;
  private JPanel authPanel;
  private JLabel authInProgress;
  private JLabel invitation;
  private LinkWithCopy link;
  private JLabel qrCode;
  private JLabel goTo;

  private GuiLabels guiLabels;
  /**
   * This is the AuthenticationController.
   * The role of the AuthenticationController is to manage the authentication state by changing the view to display to the user.
   */
  private AuthenticationController authenticationController;

  /**
   * This is constructor for the AuthenticatingPanel class. It takes for argument an AuthenticationController.
   * @param authenticationController is the AuthenticationController, always listening to the state of authentication.
   */
  public AuthenticatingPanel(AuthenticationController authenticationController)
  {
    this.authenticationController = authenticationController;
    this.guiLabels = GuiLabels.getInstance();

    // Components are created before buildDialog places them. The panel registers as a listener
    // last, so no event reaches setURL before link and qrCode exist.
    initAuthPanel();
    initCloseButtonPanel();
    buildDialog();
    this.authenticationController.addAuthenticationServiceListener(this);
    setOpaque(false);
  }

  /**
   * This method is called when onAuthenticationEvent has a 'AUTHENTICATING' state.
   * This method permits to display the url of the authentication page, and its QR code.
   * @param url is the url of the authentication page. 
   */
  private void setURL(String url)
  {
    link.setURL(url);

    // The QR code is generated at 200x200 pixels for the same URL as the link. If the generator
    // returns null, the label keeps its caption and any icon from an earlier URL.
    BufferedImage qrCodeImage = QRCodeGenerator.generateImage(url, 200, 200);
    if (qrCodeImage != null)
    {
      qrCode.setIcon(new ImageIcon(qrCodeImage));
      qrCode.setIconTextGap(25);
    }
  }

  /**
   * This method initializes Authentication Panel.
   */
  private void initAuthPanel()
  {
    this.authPanel = new JPanel();
    this.authPanel.setLayout(new GridBagLayout());
    this.authPanel.setOpaque(false);
    this.authInProgress = new JLabel(IconManager.getInstance().getImageIcon("loading_small_grayback.gif"));

    this.authInProgress.setText(AuthenticatingPanel.this.guiLabels.getString("WAITING_AUTH") + " "
        + AuthenticatingPanel.this.guiLabels.getString("LOGIN_INSTRUCTIONS"));
    this.authInProgress.setFont(WAITING_AUTH_FONT);
    this.authInProgress.setForeground(Color.WHITE);

    invitation = new JLabel(AuthenticatingPanel.this.guiLabels.getString("HMI_INVITATION_TO_AUTHENTICATE"));
    invitation.setFont(TEXT_FONT_PLAIN);
    invitation.setForeground(Color.WHITE);

    this.goTo = new JLabel(AuthenticatingPanel.this.guiLabels.getString("GO_TO"));
    this.goTo.setFont(TEXT_FONT_PLAIN);
    this.goTo.setForeground(Color.WHITE);

    // The link is built without a URL; setURL fills it in on the first AUTHENTICATING event.
    this.link = new LinkWithCopy(null, true);

    this.qrCode = new JLabel();
    this.qrCode.setText(AuthenticatingPanel.this.guiLabels.getString("QR_CODE_LABEL"));
    // The caption is centred above the icon, so it sits over the QR image once setURL sets one.
    this.qrCode.setHorizontalTextPosition(JLabel.CENTER);
    this.qrCode.setVerticalTextPosition(JLabel.TOP);
    this.qrCode.setFont(TEXT_FONT_PLAIN);
    this.qrCode.setForeground(Color.WHITE);
  }

  /**
   * This method initializes the Cancel Panel.
   * It creates a cancel JButton, to permit to cancel the Authentication operation.
   */
  private void initCloseButtonPanel()
  {
    JPanel closeButtonPanel = new JPanel();
    closeButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    closeButtonPanel.setBackground(Styles.getInstance().getPanelBackgroundColor(AvailableStyle.FLAT_DIALOG));
    this.close = new JButton(this.guiLabels.getString("DIALOG_BUTTON_CANCEL"));
    // Cancelling only asks the controller; this panel changes nothing in the view by itself.
    this.close.addActionListener(e -> this.authenticationController.cancelAuthentication());

    closeButtonPanel.add(this.close);
    closeButtonPanel.setVisible(true);
  }

  /**
   * This method permits to build the dialog, with the authentication panel and the close button.
   */
  private void buildDialog()
  {
    this.setLayout(new GridBagLayout());
    this.buildAuthPanel();

    GridBagConstraints gbcAuthPanel = new GridBagConstraints();
    gbcAuthPanel.gridx = 0;
    gbcAuthPanel.gridy = 1;
    gbcAuthPanel.anchor = GridBagConstraints.NORTH;
    // This is the only component with vertical weight, so it takes the extra height. With fill
    // VERTICAL and the NORTH anchor it stretches downward from a 50-pixel top margin.
    gbcAuthPanel.insets = new Insets(50, 0, 0, 0);
    gbcAuthPanel.weighty = 0.5;
    gbcAuthPanel.fill = GridBagConstraints.VERTICAL;
    this.add(authPanel, gbcAuthPanel);

    GridBagConstraints gbcClose = new GridBagConstraints();
    gbcClose.gridx = 0;
    gbcClose.gridy = 2;
    gbcClose.weightx = 0;
    gbcClose.fill = GridBagConstraints.NONE;
    gbcClose.anchor = GridBagConstraints.CENTER;
    // The Cancel button sits in the row below the auth panel, centred at its natural size, with 50
    // pixels of space under it.
    gbcClose.insets = new Insets(5, 10, 50, 10);
    this.add(close, gbcClose);

    this.setPreferredSize(new Dimension(800, 600));
  }

  /**
   * This method builds the authentication panel.
   */
  private void buildAuthPanel()
  {
    // This one constraints object is reused for every add. GridBagLayout copies it on each add, so
    // later changes never move earlier components, but any field not reset carries over. For
    // example, the gridwidth 1 set for goTo also applies to the link, and the HORIZONTAL fill
    // carries on to the QR code.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    this.authPanel.add(this.authInProgress, constraints);

    this.authPanel.add(Box.createVerticalStrut(50));
    
    constraints.gridy = 1;
    constraints.gridwidth = 2;
    constraints.insets = new Insets(10, 0, 20, 0);
    this.authPanel.add(this.invitation, constraints);
    
    // Row 2 holds the "go to" label in column 0 and the link in column 1; rows 0, 1 and 3 span
    // both columns.
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.LINE_START;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(15, 0, 20, 0);
    this.authPanel.add(this.goTo, constraints);

    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.anchor = GridBagConstraints.LINE_END;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(0, 10, 5, 0);
    this.authPanel.add(this.link, constraints);

    if (this.qrCode != null)
    {
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.gridwidth = 2;
      constraints.anchor = GridBagConstraints.LINE_START;
      constraints.insets = new Insets(10, 0, 5, 0);
      this.authPanel.add(this.qrCode, constraints);
    }
  }
  
  /**
   * This method is called when some authentication events happen.
   * When the state is AUTHENTICATING, it calls the setURL method, which displays the URL of the
   * authentication page, from which the user will be able to authenticate.
   * @param event is the event at the origin of this call. Its state is also use, to know what to display to the user.
   */
  @Override
  public void onAuthenticationEvent(AuthenticationEvent event)
  {
    // Other states are ignored, so the link and QR code keep the last URL until the next
    // AUTHENTICATING event.
    if (event.getState() == AuthenticationModel.State.AUTHENTICATING)
    {
      setURL(event.getAuthenticationURL());
    }

  }

  /**
   * This returns the close Button of the current view.
   * If the user click the close Button, then the authentication operation will be canceled.
   * @return JButton close is the Button.
   */
  public JButton getClose()
  {
    return close;
  }

  /**
   * @return the authPanel
   */
  public JPanel getAuthPanel()
  {
    return authPanel;
  }

  /**
   * @return the authInprogress
   */
  public JLabel getAuthInProgress()
  {
    return authInProgress;
  }

  /**
   * @return the invitation
   */
  public JLabel getInvitation()
  {
    return invitation;
  }

  /**
   * @return the link
   */
  public LinkWithCopy getLink()
  {
    return link;
  }

  /**
   * @return the qrCode
   */
  public JLabel getQrCode()
  {
    return qrCode;
  }

  /**
   * @return the goTo
   */
  public JLabel getGoTo()
  {
    return goTo;
  }

}
