// Stand-in for the console host's view interface: the methods that a view such as
// ServerConnectionView writes for it.
package com.caplin.view;

import com.caplin.console.Console;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface View {
  List getActions();

  Console getConsole();

  Properties getProperties();

  void init(Console console, Properties properties);

  void processMessage(String message, Map parameters);

  void save();
}
