/*
 * Checks that PythonInterpreterFactory hands a released interpreter out again, and that clearing
 * the pool drops it, so the next request builds a new one.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.python.util.PythonInterpreter;

public class PythonInterpreterFactoryTest {

    @Test
    public void handsOutReleasedInterpreterUntilCleared() {
        // Stubs are registered and the pool emptied first, so the test starts from a fresh
        // interpreter whatever order the tests run in.
        DiscountSystemFromYamlTest.addStubs();
        PythonInterpreterFactory.clearInterpreters();
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        // yaml is already bound in the new interpreter's namespace; a failed Python assert raises
        // here.
        interpreter.exec("assert yaml.load('a: [1]') == {'a': [1]}");
        PythonInterpreterFactory.releaseInterpreter(interpreter);
        assertSame(interpreter, PythonInterpreterFactory.resolveInterpreter());

        // The interpreter is released again before clearing, so the clear removes it from the
        // pool.
        PythonInterpreterFactory.releaseInterpreter(interpreter);
        PythonInterpreterFactory.clearInterpreters();
        assertNotSame(interpreter, PythonInterpreterFactory.resolveInterpreter());
    }
}
