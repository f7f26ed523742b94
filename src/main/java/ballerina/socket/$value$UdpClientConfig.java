/*
 * Backs the UdpClientConfig record as a map whose readTimeoutInMillis entry lives in a Java long
 * field, while every other key goes to MapValueImpl. The get, containsKey, entrySet, getKeys,
 * values and size views merge that field in front of the inherited entries. putValue converts
 * values with anyToInt, and remove and clear are rejected. $init runs the record initializer,
 * which stores the default timeout of 300000.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.MapValue;

public class $value$UdpClientConfig<K, V> extends org.ballerinalang.jvm.values.MapValueImpl<K, V> implements MapValue<K, V> {
long readTimeoutInMillis; 
/**
 * Record initializer using the same frame resume pattern as the client methods. State 0 stores the
 * default and returns null, states 1 to 3 return the saved result, and any other state pushes a
 * frame.
 */
public static Object UdpClientConfig__init_(Strand strand, MapValue self) {
if (strand.cancel) {throw BallerinaErrors.createCancelledFutureError();}
long timeoutValue = 0L;
String timeoutField = null;
Object result = null;
int state = 0;
// restore the locals saved when the strand yielded
if (strand.resumeIndex > 0) {UdpClientConfig__init_Frame frame$ = (UdpClientConfig__init_Frame) strand.frames[--strand.resumeIndex];
result = frame$._1;
self = frame$.$_self;
timeoutValue = frame$._2;
timeoutField = frame$._4;
state = frame$.state;
}
switch (state) {
case 0:
MapUtils.handleMapStore(self, "readTimeoutInMillis", 300000L);
result = null;
case 1:
break;
case 2:
break;
case 3:
break;
default: {
// unknown state: save the locals for resumption
UdpClientConfig__init_Frame frame$ = new UdpClientConfig__init_Frame();
frame$._1 = result;
frame$.$_self = self;
frame$._2 = timeoutValue;
frame$._4 = timeoutField;
frame$.state = state;
strand.frames[strand.resumeIndex++] = frame$;
return result;
}
}
return result;
}
public java.lang.Object get (java.lang.Object key) {
// A non-String key throws ClassCastException, and a null key throws NullPointerException from the
// string switch.
java.lang.String fieldName = (java.lang.String) key;
switch (fieldName) {
case "readTimeoutInMillis":
return readTimeoutInMillis;
}
return super.get(fieldName);
}
protected java.lang.Object putValue (java.lang.Object key, java.lang.Object value) {
java.lang.String fieldName = (java.lang.String) key;
Object oldVal;
switch (fieldName) {
case "readTimeoutInMillis":
oldVal = readTimeoutInMillis;
// Returns the previous value boxed, so callers see a Long, never null, for this key.
readTimeoutInMillis = org.ballerinalang.jvm.TypeChecker.anyToInt(value);
return oldVal;
}
return super.putValue(fieldName, value);
}
public java.lang.Object remove (java.lang.Object key) {
// The typed field cannot be absent, so removal is refused.
throw new java.lang.UnsupportedOperationException();
}
public java.util.Set entrySet () {
java.util.Set set = new java.util.LinkedHashSet();
// The typed field is added first, so iteration puts readTimeoutInMillis before the inherited keys.
set.add (new java.util.AbstractMap.SimpleEntry("readTimeoutInMillis", readTimeoutInMillis));
set.addAll(super.entrySet());
return set;
}
public java.lang.Object[] getKeys () {
java.util.Set set = new java.util.LinkedHashSet();
set.add("readTimeoutInMillis");
set.addAll(super.keySet());
return set.toArray(new String[0]);
}
public boolean containsKey (java.lang.Object key) {
java.lang.String fieldName = (java.lang.String) key;
switch (fieldName) {
case "readTimeoutInMillis":
return true;
}
return super.containsKey(fieldName);
}
public java.util.Collection values () {
java.util.List list = new java.util.ArrayList();
list.add (readTimeoutInMillis);
java.util.Collection superValues = super.values();
java.util.Iterator iterator = superValues.iterator();
while (iterator.hasNext()) {
java.lang.Object e = iterator.next();
list.add(e);
}
return list;
}
public int size () {
int superSize = super.size();
// The field always counts, so an otherwise empty record has size 1.
return 1 + superSize;
}
public void clear () {
throw new java.lang.UnsupportedOperationException();
}
public $value$UdpClientConfig(org.ballerinalang.jvm.types.BType type) {
super(type);
}
public static void $init(org.ballerinalang.jvm.scheduling.Strand strand, org.ballerinalang.jvm.values.MapValue config) {$value$UdpClientConfig.UdpClientConfig__init_(strand, config);
}
}
