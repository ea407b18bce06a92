/*
 * A Swing panel that mirrors a JMX MBean's subscription count and connection state, and lets the
 * user toggle that connection. init must run first: it takes the JMX connection from the console,
 * builds the MBean name and starts a two-second timer. On each tick, ViewUpdater reads the
 * Subscriptions and Connected attributes, updates the labels and button, and wires the button once
 * to invoke the operation named by its text. Until the first successful poll, the widgets show
 * placeholder text and the button stays disabled.
 */
package com.mycompany;

import com.caplin.console.Console;
import com.caplin.view.View;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class ServerConnectionView extends JPanel implements View {

  private Console console;
  private MBeanServerConnection jmxConnection;
  private ObjectName mbean;
  private JLabel connectedLabel;
  private JButton connectButton;
  private JLabel subscriptionsLabel;
  ActionListener viewReloader;
  
  public ServerConnectionView() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    // GUI elements
    subscriptionsLabel = new JLabel("Subscriptions: ...waiting");
    add(subscriptionsLabel);
    
    connectButton = new JButton("...waiting");
    // Stays disabled until a poll has read the MBean, so no operation can be invoked before the
    // connection and name exist.
    connectButton.setEnabled(false);
    add(connectButton);
    
    connectedLabel = new JLabel("Connection Status: ...waiting");
    add(connectedLabel);
    
    viewReloader = new ViewUpdater();
  }

  public List getActions() {
    return new ArrayList();
  }

  public Console getConsole() {
    return console;
  }

  public Properties getProperties() {
    return null;
  }

  public void init(Console console, Properties properties) {
    this.console = console;
    jmxConnection = console.getJMXConnection();
    try {
      // If this name fails to parse, no timer starts and the view keeps its placeholder text.
      mbean = new ObjectName("PricingAdapter.server.custom:type=ServerConnectionMBean");
      // Set view elements to match bean status every few seconds
      new Timer(2000, viewReloader).start();
    } catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
  }

  public void processMessage(String message, Map parameters) {
  }

  public void save() {
  }
  
  class ViewUpdater implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      try {
        // Update the view elements to match MBean status
        Object attribute;
        attribute = jmxConnection.getAttribute(mbean, "Subscriptions");
        subscriptionsLabel.setText("Subscriptions: " + attribute.toString());
        
        attribute = jmxConnection.getAttribute(mbean, "Connected");
        // Unboxing cast: a null or non-Boolean attribute throws here and is caught below, leaving
        // the button as it was.
        boolean connected = (Boolean) attribute;
        
        // Re-enabled on every poll, which undoes the disable done at click time once the next tick
        // arrives.
        connectButton.setEnabled(true);
        if (connected) {
          connectButton.setText("disconnect");
          connectedLabel.setText("Connection Status: connected");
        } else {
          connectButton.setText("connect");
          connectedLabel.setText("Connection Status: disconnected");
        }
        
        // The button text is the MBean operation to invoke; register the handler only once
        if (connectButton.getActionListeners().length == 0) {
          connectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
              connectButton.setEnabled(false);
              try {
                // With no explicit action command, Swing reports the button's text, so this
                // invokes the "connect" or "disconnect" operation with no arguments.
                jmxConnection.invoke(mbean, event.getActionCommand(), null, null);
              } catch (InstanceNotFoundException|MBeanException|ReflectionException|IOException e) {
                e.printStackTrace();
              }
            } 
          });
        }
      } catch (Exception e) {
        // Failures are only logged; the timer keeps firing, so the next tick tries again.
        e.printStackTrace();
      }
    }
  }
}
