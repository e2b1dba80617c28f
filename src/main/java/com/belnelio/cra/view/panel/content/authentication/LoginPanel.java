/*
 * Login card with the software title image on top, the login button below it, and a hidden loading
 * indicator to the right of the button. The caller supplies the button's listener. setLoginEnabled
 * switches the button and the indicator together, so exactly one of them is active, and puts the
 * message on the indicator.
 */
package com.belnelio.cra.view.panel.content.authentication;

import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.view.common.buttons.LoginButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LoginPanel extends JPanel
{
	private LoginButton loginButton;
	private JLabel authenticationInProgress;

	/**
	 * Constructor
	 *
	 * @param onLogin
	 *            listener
	 */
	public LoginPanel(ActionListener onLogin)
	{
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);

		this.loginButton = new LoginButton();
		this.loginButton.addActionListener(onLogin);
		// Animated loading label, hidden until setLoginEnabled is called with false.
		this.authenticationInProgress = new JLabel(IconManager.getInstance().getImageIcon("loading_small_grayback.gif"));
		this.authenticationInProgress.setVisible(false);
		this.authenticationInProgress.setForeground(Color.WHITE);

		this.add(new JLabel(IconManager.getInstance().getImageIcon("ura_softwaretitle.png")), this.getUraLabelConstraints());
		this.add(this.loginButton, this.getLoginButtonConstraints());
		this.add(this.authenticationInProgress, this.getAuthenticationInProgressConstraints());
	}

	/**
	 * Set if the login button is enabled
	 *
	 * @param enabled
	 *            the new state
	 * @param message
	 *            message to display instead of the button
	 */
	public void setLoginEnabled(boolean enabled, String message)
	{
		this.loginButton.setEnabled(enabled);
		this.authenticationInProgress.setVisible(!enabled);
		// The text is replaced on every call, including when the label is hidden.
		this.authenticationInProgress.setText(message);
		// Revalidates because the indicator's visibility and text change its size within the row.
		this.revalidate();
	}

	/**
	 * Each constraint getter returns a new object, and they are protected so subclasses can
	 * override the placement. The title spans both columns of row 0 with a 25 px left inset.
	 */
	protected GridBagConstraints getUraLabelConstraints()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(0, 25, 0, 0);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		return constraints;
	}

	protected GridBagConstraints getLoginButtonConstraints()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.WEST;
		// A 37 px left inset indents the button slightly more than the title's 25 px.
		constraints.insets = new Insets(15, 37, 0, 0);
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		return constraints;
	}

	protected GridBagConstraints getAuthenticationInProgressConstraints()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.WEST;
		// Column 1 puts the indicator 15 px to the right of the button, on the same row.
		constraints.insets = new Insets(15, 15, 0, 0);
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		return constraints;
	}
}
