// Stand-in for the pricing adapter server's MBean interface: the attributes and operations that
// ServerConnectionView uses.
package pricingadapter;

public interface ServerConnectionMBean {
  int getSubscriptions();

  boolean isConnected();

  void connect();

  void disconnect();
}
