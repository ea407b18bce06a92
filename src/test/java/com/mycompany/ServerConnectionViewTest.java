/*
 * Tests a Swing view against a ServerConnection bean registered in a private MBean server, reached
 * through the Console that the view is initialised with. Each test calls init before polling. poll
 * runs the view's reload action on the Swing thread, so the assertions after it see its updates.
 * The first test checks that a click runs connect or disconnect on the bean, as the button's label
 * shows; the second checks the waiting text while no bean is registered.
 */
package com.mycompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caplin.console.Console;

import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pricingadapter.ServerConnection;

public class ServerConnectionViewTest {

  /**
   * JUnit creates one instance per test method, so a bean registered in one test is absent from
   * the other.
   */
  private MBeanServer server = MBeanServerFactory.newMBeanServer();
  private ServerConnectionView view = new ServerConnectionView();

  private void poll() throws Exception {
    SwingUtilities.invokeAndWait(() -> view.viewReloader.actionPerformed(null));
  }

  private String text(int index) {
    return ((JLabel) view.getComponent(index)).getText();
  }

  /** Clicks on the Swing thread and tells whether the button is enabled right after. */
  private boolean clickLeavesEnabled(JButton button) throws Exception {
    // A one-element array lets the lambda hand out its result, since captured locals must be
    // effectively final.
    boolean[] enabled = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      button.doClick();
      enabled[0] = button.isEnabled();
    });
    return enabled[0];
  }

  @Test
  public void showsBeanStateAndClickInvokesButtonOperation() throws Exception {
    ServerConnection bean = new ServerConnection();
    bean.subscribe("EUR/USD");
    bean.subscribe("GBP/USD");
    server.registerMBean(bean,
        new ObjectName("PricingAdapter.server.custom:type=ServerConnectionMBean"));
    view.init(new Console(server), new Properties());
    JButton button = (JButton) view.getComponent(1);

    poll();
    assertEquals("Subscriptions: 2", text(0));
    assertEquals("Connection Status: disconnected", text(2));
    assertEquals("connect", button.getText());
    assertTrue(button.isEnabled());
    // Right after the click, and before the next poll, the button is disabled.
    assertFalse(clickLeavesEnabled(button));
    assertTrue(bean.isConnected());

    poll();
    assertEquals("Connection Status: connected", text(2));
    assertEquals("disconnect", button.getText());
    // The second click's return value is ignored; only the bean's state is checked.
    clickLeavesEnabled(button);
    assertFalse(bean.isConnected());
  }

  @Test
  public void keepsWaitingWhileBeanIsNotRegistered() throws Exception {
    view.init(new Console(server), new Properties());

    poll();
    assertEquals("Subscriptions: ...waiting", text(0));
    assertEquals("Connection Status: ...waiting", text(2));
    assertFalse(view.getComponent(1).isEnabled());
  }
}
