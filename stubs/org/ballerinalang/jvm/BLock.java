// Stand-in for the language runtime's per-field lock: the module's objects declare one for each
// field, and nothing in this module takes it.
package org.ballerinalang.jvm;

public class BLock {
}
