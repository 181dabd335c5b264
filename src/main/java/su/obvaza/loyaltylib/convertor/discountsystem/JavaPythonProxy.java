/*
 * Wraps one Jython object and reads its attributes as Java values. getString and getDate turn a
 * missing or None attribute into null, while getObject and getIterable return the raw Python
 * objects. setPyObject swaps the wrapped object, so one proxy can read several objects in turn.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.python.core.PyLong;
import org.python.core.PyObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Слой прокси для извлечения данных из pyObject
 */
public class JavaPythonProxy {

    private static final Logger log = LoggerFactory.getLogger(JavaPythonProxy.class);

    private PyObject pyObject;

    public JavaPythonProxy(PyObject pyObject) {
        this.pyObject = pyObject;
    }

    public String getString(String attr) {
        Object objData = pyObject.__findattr__(attr);
        // An attribute whose string form is None is treated the same as Python None.
        if ((objData == null) || objData.toString().equals("None")) return null;
        if (objData instanceof PyLong) {
            PyLong pyLong = (PyLong) objData;
            return String.valueOf(pyLong.getLong(Long.MIN_VALUE, Long.MAX_VALUE));
        }
        return objData.toString();
    }

    /**
     * Возвращает {@code null}, если атрибут отсутствует, равен None или не разбирается как дата yyyy-MM-dd.
     */
    public Date getDate(String attr) {
        PyObject strDate = pyObject.__findattr__(attr);
        if (strDate == null || strDate.__str__().toString().equalsIgnoreCase("None"))
            return null;
        else {
            // A formatter is created on each call rather than shared, because SimpleDateFormat
            // instances hold mutable parsing state.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = df.parse(strDate.__str__().toString());
            } catch (ParseException e) {
                log.error(e.getMessage(), e);
                return null;
            }

            return date;
        }
    }

    public Iterator<PyObject> getIterable(String attr) {
        // Unlike getString, this uses __getattr__, so a missing attribute is not turned into null,
        // and the value must also support asIterable.
        return pyObject.__getattr__(attr).asIterable().iterator();
    }

    public PyObject getObject(String attr) {
        return pyObject.__getattr__(attr);
    }

    public PyObject getPyObject() {
        return pyObject;
    }

    public void setPyObject(PyObject pyObject) {
        this.pyObject = pyObject;
    }

}
