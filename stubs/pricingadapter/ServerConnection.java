// Stand-in for the pricing adapter server: its ServerConnectionMBean in the platform MBean server,
// with each line read from standard input a subject subscribed.
package pricingadapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.ObjectName;

public class ServerConnection implements ServerConnectionMBean {

  private final Set<String> subjects = ConcurrentHashMap.newKeySet();
  private volatile boolean connected;

  public int getSubscriptions() {
    return subjects.size();
  }

  public boolean isConnected() {
    return connected;
  }

  public void connect() {
    connected = true;
  }

  public void disconnect() {
    connected = false;
  }

  public void subscribe(String subject) {
    subjects.add(subject);
  }

  public static void main(String[] args) throws Exception {
    ServerConnection server = new ServerConnection();
    ManagementFactory.getPlatformMBeanServer().registerMBean(server,
        new ObjectName("PricingAdapter.server.custom:type=ServerConnectionMBean"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null) {
      String subject = line.trim();
      if (!subject.isEmpty()) {
        server.subscribe(subject);
      }
    }
    // Keep serving JMX after the input ends, until stopped
    Thread.currentThread().join();
  }
}
