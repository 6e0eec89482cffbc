// Stands in for the junk manager plugin's screen, which its proxy names by class.
package com.cm.plugincluster.stub;

/**
 * The junk manager's screen: the plain plugin stand-in under that name.
 */
public class JunkManagerActivity extends PluginStubActivity {
}
