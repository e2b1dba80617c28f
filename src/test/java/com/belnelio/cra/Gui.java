package com.belnelio.cra;

import com.belnelio.cra.clients.gui.MainApp;
import com.belnelio.cra.tools.CommonCmdLineParser;
import com.belnelio.cra.tools.ToolTipsJTable;
import com.belnelio.cra.view.common.buttons.LoginButton;
import com.belnelio.cra.view.frame.MainFrame;
import com.belnelio.cra.view.panel.content.authentication.AuthenticatingPanel;
import com.belnelio.cra.view.panel.menu.MenuButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper for the graphical jobs: starts the program with -gui in this JVM (under a display,
 * Xvfb here), finds the components the user sees and acts on them on the Swing thread.
 */
public final class Gui {

	private static final long TIMEOUT = 30_000;

	private static String lastCode = "";

	private Gui() {
	}

	/** Starts the program as -gui does, with the portal stand-in, and returns its window. */
	public static MainFrame start() throws Exception {
		StandIns.portal();
		new CommonCmdLineParser(new String[] { "-gui" }).parseCommandLine();
		return waitFor(() -> MainApp.getMainFrame() != null && MainApp.getMainFrame().isShowing()
				? MainApp.getMainFrame() : null, "the main window");
	}

	/** Starts a sign-in from the login screen: Log in, then waits for the device code screen with its new code. */
	public static AuthenticatingPanel login() throws Exception {
		click(find(LoginButton.class, LoginButton::isEnabled, "the login button"));
		AuthenticatingPanel panel = find(AuthenticatingPanel.class, p -> true, "the device code screen");
		// The screen keeps the code of an earlier sign-in until the new one arrives.
		lastCode = waitFor(() -> {
			String code = panel.getDeviceCode().getText();
			return code.isEmpty() || code.equals(lastCode) ? null : code;
		}, "the user code");
		return panel;
	}

	/** Signs in from the login screen: Log in, then the validation URL opened; returns the fleet once shown. */
	public static ToolTipsJTable signIn() throws Exception {
		login();
		StandIns.open("https://localhost:" + StandIns.PORTAL_PORT + "/device?user_code=" + lastCode);
		return find(ToolTipsJTable.class, t -> t.getRowCount() > 0, "the fleet");
	}

	/** Clicks the menu button with that tooltip (Home, Preferences, Logs, Help, Log out). */
	public static void menu(String tooltip) throws Exception {
		click(find(MenuButton.class, b -> tooltip.equals(b.getToolTipText()), "the menu button " + tooltip));
	}

	/** Runs on the Swing thread and returns the result. */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** Polls the condition on the Swing thread until it gives a value. */
	public static <T> T waitFor(Callable<T> condition, String what) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			T value = onEdt(condition);
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	/** The showing components of that type in every window, the dialogs included. */
	public static <T extends Component> List<T> all(Class<T> type, Predicate<T> test) throws Exception {
		return onEdt(() -> {
			List<T> found = new ArrayList<>();
			for (Window window : Window.getWindows()) {
				collect(window, type, test, found);
			}
			return found;
		});
	}

	/** Waits for a showing component of that type that passes the test. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test, String what) throws Exception {
		return waitFor(() -> {
			List<T> found = new ArrayList<>();
			for (Window window : Window.getWindows()) {
				collect(window, type, test, found);
			}
			return found.isEmpty() ? null : found.get(0);
		}, what);
	}

	/** Waits for a showing, enabled button with that text. */
	public static AbstractButton button(String text) throws Exception {
		return find(AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled(), "button " + text);
	}

	/** Clicks later on the Swing thread, so a modal dialog it opens does not block the test. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks later with the mouse at that point of the component, for the parts that listen to the mouse. */
	public static void mouseClick(Component component, int x, int y) {
		SwingUtilities.invokeLater(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
						id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false,
						MouseEvent.BUTTON1));
			}
		});
	}

	private static <T extends Component> void collect(Component component, Class<T> type, Predicate<T> test,
			List<T> found) {
		if (!component.isShowing()) {
			return;
		}
		if (type.isInstance(component) && test.test(type.cast(component))) {
			found.add(type.cast(component));
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				collect(child, type, test, found);
			}
		}
	}
}
