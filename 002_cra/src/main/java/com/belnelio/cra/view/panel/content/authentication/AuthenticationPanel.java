package com.belnelio.cra.view.panel.content.authentication;

import com.belnelio.cra.controller.AuthenticationController;
import com.belnelio.cra.model.WorkerStatusModel;
import com.belnelio.cra.model.event.WorkerStatusModelChangedEvent;
import com.belnelio.cra.model.event.authentication.AuthenticationEvent;
import com.belnelio.cra.model.listener.AuthenticationListener;
import com.belnelio.cra.model.listener.WorkerStatusListener;
import com.belnelio.cra.tools.IconManager;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.view.common.ImagePanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *This class is a extension of the ImagePanel class.
 *This class is a container that will display all the views that must be displayed to the user to do the
 *login process.
 *This view is composed of a step panel, switching between the login and authenticating dialogs,
 *and a legal information panel.
 */
public class AuthenticationPanel extends ImagePanel implements WorkerStatusListener, AuthenticationListener
{
  private static final long serialVersionUID = 1L;
  private static final Logger LOGGER = LoggerFactory.getLogger(AuthenticationPanel.class);

  private static final String ESCAPE = "ESCAPE";
  
  /**
   * This is the width of the LoginPanel Swing component.
   */
  public static final int LOGIN_PANEL_WIDTH = 230;
  
  /**
   * This is the height of the LoginPanel Swing component.
   */
  public static final int LOGIN_PANEL_HEIGHT = 150;

  private AuthenticationController authenticationController;

  private LoginPanel loginPanel;
  private JPanel stepPanel;

  /**
   * This is the unique constructor for the AuthenticationPanel class.
   * @param controller is the AuthenticationController used to manage authentication.
   */
  public AuthenticationPanel(AuthenticationController controller)
  {
    // The initial background is the same image as State.LOGIN, matching the card that goTo shows
    // below.
    super(IconManager.getInstance().getImageIcon("ura_loginpage.png").getImage());
    
    this.authenticationController = controller;
    // buildPanel must run before goTo and before listener registration, since both goTo and the
    // event handler use stepPanel.
    this.buildPanel();
    this.goTo(State.LOGIN);
    this.authenticationController.addAuthenticationServiceListener(this);

    KeyStroke pressedKeyStroke = KeyStroke.getKeyStroke(ESCAPE);
    // WHEN_IN_FOCUSED_WINDOW makes Escape cancel whenever the window containing this panel is
    // focused, whichever child holds focus and whichever card is showing.
    final InputMap inputMap = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(pressedKeyStroke, ESCAPE);
    this.getActionMap().put(ESCAPE, new AbstractAction()
    {
      /**
       * When the ESCAPE button is pressed, the authentication process is canceled.
       * @param actionEvent is the event at the origin of this method call.
       */
      @Override
      public void actionPerformed(ActionEvent actionEvent)
      {
        authenticationController.cancelAuthentication();
      }
    });
  }

  /**
   * This method creates the internal swing components of this panel.
   * It starts by creating a JPanel, which will display different components in function of the current state of authentication
   * (with goTo() method).
   * It also instantiates a LoginPanel and an AuthenticatingPanel, which are the two dialogs that can be displayed to the user.
   * The step panel has a CardLayout, which permits to switch easily between both of them, each registered under its name
   * (used when calling the show() method).
   * The step panel is then placed in the center of a BorderLayout, with the legal information panel below it.
   * @see LoginPanel
   * @see AuthenticatingPanel
   */
  private void buildPanel()
  {
    this.stepPanel = new JPanel();
    this.stepPanel.setOpaque(false);
    loginPanel = new LoginPanel(this::onLogin);
    
    JPanel dialog = new AuthenticatingPanel(authenticationController);

    CardLayout layout = new CardLayout();
    stepPanel.setLayout(layout);
    
    // The card names must equal the State constant names, because goTo picks a card by
    // state.name().
    layout.addLayoutComponent(loginPanel, "LOGIN");
    layout.addLayoutComponent(dialog, "AUTHENTICATING");
    
    stepPanel.add(loginPanel);
    stepPanel.add(dialog);

    // Adds the dialog in the middle
    this.setLayout(new BorderLayout());
    this.add(stepPanel, BorderLayout.CENTER);
    this.add(new LegalInformationPanel(), BorderLayout.SOUTH);
  }


  /**
   * When the LOGIN Button is pressed, this method puts an entry in the logs, and then calls the 
   * startAuthenticating method. 
   * @see AuthenticationController
   * @param event is the event at the origin of this method call.
   */
  private void onLogin(ActionEvent event)
  {
    XmlLogParser.logMessage("C006M0000", LOGGER);
    authenticationController.startAuthenticating();
  }

  
  /**
   * This method is called when the WorkerStatus is changed.
   * This method modifies the content of the loginPanel in function of the value of the WorkerStatusEnum.
   * The login is enabled unless the worker is RUNNING; while it is running, the login is disabled
   * and the event message is displayed.
   * @param event is the event at the origin of this method call. Its WorkerStatusEnum and its message
   * are extracted to set them in the loginPanel.
   */
  @Override
  public void workerStatusChanged(WorkerStatusModelChangedEvent event)
  {
    // Only RUNNING disables login and shows the status label with the message. Every other status
    // re-enables login and hides the label.
    loginPanel.setLoginEnabled(event.getWorkerStatus() != WorkerStatusModel.WorkerStatusEnum.RUNNING,
        event.getMessage());
  }

  /**
   * This method is called when AuthenticationEvent is received.
   * The AUTHENTICATING state shows the authenticating dialog, while the ABORTED, ERROR and LOGOUT
   * states go back to the login dialog.
   * @param event is the event at the origin of this method call. Its state is also used.
   */
  @Override
  public void onAuthenticationEvent(AuthenticationEvent event)
  {
    switch (event.getState())
    {
      case AUTHENTICATING:
        goTo(State.AUTHENTICATING);
        break;
      case ABORTED:
      case ERROR:
      case LOGOUT:
        goTo(State.LOGIN);
        break;
      // Any other state leaves the current card and background unchanged.
      default:
        break;
    }
  }

  /**
   * This method permits to change the background image of the AuthenticationPanel.
   * This method also asks to the stepPanel to show the corresponding dialog (.show() method);
   * @see ImagePanel
   * @param state is the dialog to display
   */
  protected void goTo(State state)
  {
    ((CardLayout) stepPanel.getLayout()).show(stepPanel, state.name());
    // The background changes together with the card; revalidate lays the panel out again after the
    // switch.
    setImage(state.background);
    revalidate();
  }

  /**
   * This enum is used to display the two different dialogs (login component and authenticating panel) that are possible.
   * Each dialog has its own background image.
   * These dialogs can be displayed with the goTo(State state) method.
   */
  protected enum State
  {
    LOGIN("ura_loginpage.png"), AUTHENTICATING("ura_loginpage_blurred.png");

    public final Image background;

    State(String backgroundImage)
    {
      // Both images are loaded once, when the enum is first used, and shared afterwards.
      background = IconManager.getInstance().getImageIcon(backgroundImage).getImage();
    }
  }
}
