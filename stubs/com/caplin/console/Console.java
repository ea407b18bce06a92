// Stand-in for the console host: hands its JMX connection to a view, and its main loads one view
// in a window as the console would.
package com.caplin.console;

import com.caplin.view.View;

import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Console {

  private MBeanServerConnection jmxConnection;

  public Console(MBeanServerConnection jmxConnection) {
    this.jmxConnection = jmxConnection;
  }

  public MBeanServerConnection getJMXConnection() {
    return jmxConnection;
  }

  /** Arguments: the JMX service URL of the server, then the view's class name. */
  public static void main(String[] args) throws Exception {
    MBeanServerConnection connection =
        JMXConnectorFactory.connect(new JMXServiceURL(args[0])).getMBeanServerConnection();
    View view = (View) Class.forName(args[1]).getDeclaredConstructor().newInstance();
    view.init(new Console(connection), new Properties());
    JFrame frame = new JFrame(args[1]);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add((JPanel) view);
    frame.setSize(400, 150);
    frame.setVisible(true);
  }
}
