package com.belnelio.cra.view.panel.content.authentication;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.common.GuiLabels;
import com.belnelio.cra.view.common.PrimaryButtonUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *This class is an extension of a JPanel.
 *It is used to permit to a user to do the LOGIN process.
 *In this class, we have:
 * <UL>
 * <li>the software title Label on the top left</li>
 * <li>a LoginButton (with PrimaryButtonUI as ButtonUI) below it</li>
 * <li>a status Label at the right of the LoginButton</li>
 * </UL>
 */
public class LoginPanel extends JPanel
{
  /**
   * This class is a simple extension of a JButton.
   * Its size is preset to 140x35, and is displayed with a Arial BOLD Font, with 16 as size.
   */
  protected static class LoginButton extends JButton
  {
    /**
     * This is the unique constructor for the LoginButton class.
     */
    public LoginButton()
    {
      super(GuiLabels.getInstance().getString("LOGIN_BUTTON"));
      this.setUI(PrimaryButtonUI.INSTANCE);
      // Minimum and preferred size are both 140x35, so GridBagLayout does not shrink the button
      // below that when space runs short.
      this.setMinimumSize(new Dimension(140,35));
      this.setPreferredSize(new Dimension(140,35));
      this.setHorizontalTextPosition(JButton.CENTER);
      this.setVerticalTextPosition(JButton.CENTER);
      this.setForeground(Color.WHITE);
      this.setFont(new Font("Arial", Font.BOLD, 16));
    }
  }

  private LoginButton loginButton;
  private JLabel authenticationInProgress;

  /**
   * This is the unique constructor for the LoginPanel class.
   * It builds the LoginButton, calling the LoginButton class constructor.
   * This constructor also builds the URA Label, and the status Label.
   * @param onLogin is the ActionListener to add to the loginButton
   */
  public LoginPanel(ActionListener onLogin)
  {
    this.setLayout(new GridBagLayout());
    this.setOpaque(false);
    
    loginButton = new LoginButton();
    loginButton.addActionListener(onLogin);

    authenticationInProgress = new JLabel(IconManager.getInstance().getImageIcon("loading_small_grayback.gif"));
    // Hidden until setLoginEnabled is called with enabled false.
    authenticationInProgress.setVisible(false);
    authenticationInProgress.setForeground(Color.WHITE);

    this.add(new JLabel(IconManager.getInstance().getImageIcon("ura_softwaretitle.png")), getUraLabelConstraints());
    this.add(loginButton, getLoginButtonConstraints());
    this.add(authenticationInProgress, getAuthenticationInProgressConstraints());
  }

  /**
   * This method is called by the workerStatusChanged method of the AuthenticationPanel class.
   * It allows to set the LoginButton enabled, and the status Label, calling the setText() method on it.
   * @param enabled indicates if the loginButton must be enables (or not)
   * @param message indicates the message affected to the status Label
   */
  public void setLoginEnabled(boolean enabled, String message)
  {
    loginButton.setEnabled(enabled);
    // The status label is visible exactly when the button is disabled. Its text is set even while
    // hidden, so a message passed with enabled true is not seen.
    authenticationInProgress.setVisible(!enabled);
    authenticationInProgress.setText(message);
    
    // Showing or hiding the label changes the layout, so the panel is laid out again.
    revalidate();
  }

  /**
   * This method allow us to reach GridBagConstraints contains for the URA Label
   * @return GridBagConstraints
   */
  protected GridBagConstraints getUraLabelConstraints()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(0, 25, 0, 0);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    // The title spans both columns of row 0 and carries the only horizontal weight, so extra width
    // goes to those columns instead of centring the grid.
    constraints.weightx = 1;
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.NONE;
    return constraints;
  }

  /**
   * This method allow us to reach GridBagConstraints contains for the loginButton
   * @return GridBagConstraints
   */
  protected GridBagConstraints getLoginButtonConstraints()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(15, 50, 0, 0);
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.NONE;
    return constraints;
  }

  /**
   * This method allow us to reach GridBagConstraints contains for the status Label
   * @return GridBagConstraints
   */
  protected GridBagConstraints getAuthenticationInProgressConstraints()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    // Same row as the login button, one column to its right, with a 15-pixel gap.
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(15, 15, 0, 0);
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.NONE;
    return constraints;
  }
}
