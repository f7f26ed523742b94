/*
 * Represents the ListenerConfig record as a map value. It keeps its two declared fields, interface
 * and readTimeoutInMillis, in Java fields and leaves any other key to the inherited MapValueImpl
 * storage. The read methods (size, containsKey, get, entrySet, values, getKeys) put the two fixed
 * fields first and then add the inherited entries, while putValue routes writes for them to the
 * Java fields. $init fills the record defaults through the same resumable strand pattern used by
 * the listener.
 */
package ballerina.socket;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class $value$ListenerConfig<K, V> extends MapValueImpl<K, V> implements MapValue<K, V>
{
    Object interface_;
    /**
     * This is a primitive long, so it reads 0 until $init stores the default, and get and values
     * return it boxed.
     */
    long readTimeoutInMillis;
    
    public $value$ListenerConfig(final BType type) {
        super(type);
    }
    
    @Override
    public int size() {
        // The two fixed fields always count toward the size, even before anything is stored. With
        // one extra key held by the parent map, size returns 3.
        int size = super.size();
        size += 2;
        return size;
    }
    
    @Override
    public boolean containsKey(Object key) {
        // Keys are cast to String, so a non-string key throws ClassCastException and a null key
        // throws NullPointerException in the switch.
        switch ((String)key) {
            case "interface": {
                return true;
            }
            case "readTimeoutInMillis": {
                return true;
            }
            default: {
                return super.containsKey(key);
            }
        }
    }
    
    @Override
    public void clear() {
        // The two fixed fields cannot be taken out of the map, and clear and remove both throw for
        // any input.
        throw new UnsupportedOperationException();
    }
    
    @Override
    public Object get(Object key) {
        switch ((String)key) {
            case "interface": {
                return this.interface_;
            }
            case "readTimeoutInMillis": {
                return this.readTimeoutInMillis;
            }
            default: {
                return super.get(key);
            }
        }
    }
    
    @Override
    public Set entrySet() {
        // A LinkedHashSet keeps the two fixed entries first in insertion order. Each is a fresh
        // SimpleEntry, so changing an entry's value does not change the record.
        final Set set =  new LinkedHashSet();
        set.add(new AbstractMap.SimpleEntry("interface", this.interface_));
        set.add(new AbstractMap.SimpleEntry("readTimeoutInMillis", Long.valueOf(this.readTimeoutInMillis)));
        set.addAll(super.entrySet());
        return set;
    }
    
    @Override
    public Collection values() {
        final List list =  new ArrayList();
        list.add(this.interface_);
        // readTimeoutInMillis is autoboxed to a Long here, so values always starts with the two
        // fixed fields followed by the inherited values.
        list.add(this.readTimeoutInMillis);
        list.addAll(super.values());
        return list;
    }
    
    @Override
    protected Object putValue(Object key, Object value) {
        switch ((String)key) {
            case "interface": {
                final Object previous = this.interface_;
                this.interface_ = value;
                return previous;
            }
            case "readTimeoutInMillis": {
                // anyToInt converts the incoming value to a long before it is stored. The previous
                // value is returned boxed, which is 0 on a record that has not yet been
                // initialised.
                final long newValue = TypeChecker.anyToInt(value);
                final Object previous = this.readTimeoutInMillis;
                this.readTimeoutInMillis = newValue;
                return previous;
            }
            default: {
                return super.putValue(key, value);
            }
        }
    }
    
    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }
    
    public Object[] getKeys() {
        final Set keySet = new LinkedHashSet();
        keySet.add("interface");
        keySet.add("readTimeoutInMillis");
        // Fixed names come first, and the set drops any duplicate name the parent also holds, so
        // the array length can be smaller than size().
        keySet.addAll(super.keySet());
        return keySet.toArray(new String[keySet.size()]);
    }
    
    public static void $init(Strand __strand, MapValue self) {
        // The return value of the initializer is discarded, because the defaults are stored into
        // self as a side effect.
        ListenerConfig__init_(__strand, self);    
    }

    public static Object ListenerConfig__init_(Strand __strand, MapValue self) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object temp1 = null;
        Object temp2 = null;
        String tempString = null;
        long tempLong = 0;
        String tempString2 = null;
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            ListenerConfig__init_Frame listenerConfig__init_Frame = (ListenerConfig__init_Frame)__strand.frames[--__strand.resumeIndex];
            result = listenerConfig__init_Frame._1;
            self = listenerConfig__init_Frame.$_self;
            temp1 = listenerConfig__init_Frame._2;
            temp2 = listenerConfig__init_Frame._3;
            tempString = listenerConfig__init_Frame._5;
            tempLong = listenerConfig__init_Frame._6;
            tempString2 = listenerConfig__init_Frame._8;
            state = listenerConfig__init_Frame.state;
        }
        switch (state) {
            // A fresh call stores both defaults and then falls through to return null. Since
            // nothing here yields, states 1 to 3 only return, and other states push a frame.
            case 0: {
                // Field defaults of the record.
                MapUtils.handleMapStore(self, "interface", null);
                // The default timeout stored is the long 300000. It goes through putValue into the
                // primitive field.
                MapUtils.handleMapStore(self, "readTimeoutInMillis", 300000L);
                result = null;
            }
            case 1:
            case 2:
            case 3: {
                return result;
            }
            default: {
                final ListenerConfig__init_Frame listenerConfig__init_Frame2 = new ListenerConfig__init_Frame();
                listenerConfig__init_Frame2._1 = result;
                listenerConfig__init_Frame2.$_self = self;
                listenerConfig__init_Frame2._2 = temp1;
                listenerConfig__init_Frame2._3 = temp2;
                listenerConfig__init_Frame2._5 = tempString;
                listenerConfig__init_Frame2._6 = tempLong;
                listenerConfig__init_Frame2._8 = tempString2;
                listenerConfig__init_Frame2.state = state;
                __strand.frames[__strand.resumeIndex++] = listenerConfig__init_Frame2;
                return result;
            }
        }
    }
}
