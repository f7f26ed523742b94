/*
 * Holds a Ballerina map with a message key in a Java field and an optional cause error, while
 * other keys fall through to the inherited MapValueImpl storage. get, putValue and containsKey
 * route these two keys to the fields, and size, entrySet, values and getKeys put message first,
 * cause next when present, then the inherited entries. $init calls Detail__init_, which only
 * checks cancellation and sets no field.
 */
package ballerina.socket;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class $value$Detail<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    String message;
    ErrorValue cause;
    /**
     * Set on the first store of cause and never cleared, since clear and remove throw; until then
     * cause is hidden from get, containsKey, size and the views.
     */
    boolean causePresent;

    public $value$Detail(BType type) {
        super(type);
    }

    /**
     * Resumable: a positive resumeIndex pops a frame and restores self, the result and state, and
     * states 0 to 3 then return that result.
     */
    public static Object Detail__init_(Strand _strand_, MapValue self) {

        // Checked before any frame is popped, so a cancelled strand throws with resumeIndex
        // unchanged.
        if (_strand_.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }

        /* Local variable declarations */
        Object _callres_ = null;

        /* Function body */
        int state = 0;
        if (_strand_.resumeIndex > 0) {
            Detail__init_Frame _currentFrame_ =
                (Detail__init_Frame) _strand_.frames[--_strand_.resumeIndex];
            _callres_ = _currentFrame_._1;
            self = _currentFrame_.$_self;
            state = _currentFrame_.state;
        }
        switch (state) {
            case 0:
                _callres_ = null;
                // falls through
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            // Only a restored state outside 0 to 3 lands here; the frame is pushed back at
            // resumeIndex so the next call pops it.
            default: {
                /* Save the current state so the strand can resume here. */
                Detail__init_Frame _frame_ = new Detail__init_Frame();
                _frame_._1 = _callres_;
                _frame_.$_self = self;
                _frame_.state = state;
                _strand_.frames[_strand_.resumeIndex++] = _frame_;
                return _callres_;
            }
        }
        return _callres_;
    }

    @Override
    public Object get(Object key) {
        // A non-String key fails this cast, and a null key makes the switch throw
        // NullPointerException.
        String fieldName = (String) key;

        switch (fieldName) {
            case "cause":
                if (!causePresent) {
                    return null;
                }
                return cause;

            case "message":
                return message;

            default:
                return super.get(fieldName);
        }

    }

    /**
     * Returns the replaced value; cause must be an ErrorValue and message a String or the cast
     * throws ClassCastException, while a null value passes either cast.
     */
    @Override
    protected Object putValue(Object key, Object value) {
        String fieldName = (String) key;

        switch (fieldName) {
            case "cause": {
                ErrorValue previous = cause;
                cause = (ErrorValue) value;
                // Marked present even when value is null.
                causePresent = true;
                return previous;
            }
            case "message": {
                String previous = message;
                message = (String) value;
                return previous;
            }
            default:
                return super.putValue(fieldName, value);
        }
    }

    @Override
    public Set entrySet() {
        Set entries = new LinkedHashSet();
        entries.add(new AbstractMap.SimpleEntry("message", message));
        if (causePresent) {
            entries.add(new AbstractMap.SimpleEntry("cause", cause));
        }
        entries.addAll(super.entrySet());
        return entries;
    }

    @Override
    public boolean containsKey(Object key) {
        String fieldName = (String) key;
        switch (fieldName) {
            case "cause":
                return causePresent;

            case "message":
                return true;

            default:
                return super.containsKey(fieldName);
        }

    }

    @Override
    public Collection values() {
        List values = new ArrayList();
        values.add(message);
        if (causePresent) {
            values.add(cause);
        }
        values.addAll(super.values());
        return values;
    }

    @Override
    public int size() {
        // Example: cause stored and two extra keys gives 2 + 1 + 1 = 4.
        int size = super.size();
        if (causePresent) {
            ++size;
        }

        ++size;
        return size;
    }

    /**
     * Removal is unsupported; clear and remove both throw.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    public Object[] getKeys() {
        Set keys = new LinkedHashSet();
        keys.add("message");
        if (causePresent) {
            keys.add("cause");
        }
        keys.addAll(super.keySet());
        return keys.toArray(new String[keys.size()]);
    }

    public static void $init(Strand strand, MapValue mapValue) {
        Detail__init_(strand, mapValue);
    }
}
