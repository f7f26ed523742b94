// Stand-in for the language runtime's worker channel record: no function of this module waits on one.
package org.ballerinalang.jvm.values;

public class ChannelDetails {
}
