/*
 * Turns discount models into YAML through Jython. Each model goes to a named builder function of
 * the discsystem2json Python module, and yaml.dump then serializes the resulting Python object.
 * Both steps borrow an interpreter from PythonInterpreterFactory and return it afterwards. The
 * list entry point picks the builder by element type, and the single-system entry points convert
 * only the campaign group.
 */
package su.obvaza.loyaltylib.convertor.discountsystem;

import java.util.List;

import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.loyaltylib.domain.java.discountsystem.Discount;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountCampaign;
import su.obvaza.loyaltylib.domain.java.discountsystem.DiscountSystem;
import su.obvaza.loyaltylib.domain.java.observable.AbstractDiscountModel;

public class DiscountSystem2Yaml {

    private static final Logger log = LoggerFactory.getLogger(DiscountSystem2Yaml.class);

    /**
     * The builder name is spliced into the Python source, so usedFunction must name a
     * discsystem2json function that accepts the model and a second argument, here None. The result
     * is read back from the interpreter variable pyModel.
     */
    private static PyObject convertJavaDiscountObjectToPyDiscountSubTree(AbstractDiscountModel discountModel, String usedFunction) {
        long point = System.currentTimeMillis();
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        interpreter.set("jModel", discountModel);
        interpreter.exec("import discsystem2json");
        interpreter.exec("pyModel = discsystem2json.%usedFunction%(jModel, None)".replace("%usedFunction%", usedFunction));
        PyObject pyDiscountModel = interpreter.get("pyModel");
        log.info("convert to python delta={}", System.currentTimeMillis() - point);
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return pyDiscountModel;
    }

    private static String getYamlString(PyObject object) {
        long point = System.currentTimeMillis();
        PythonInterpreter interpreter = PythonInterpreterFactory.resolveInterpreter();
        interpreter.set("toYamlObject", object);
        // yaml is not imported here; it is available because each pooled interpreter comes from
        // the factory, which imports yaml when creating it.
        interpreter.exec("yamlString=yaml.dump(toYamlObject)");
        PyObject yamlDiscountModel = interpreter.get("yamlString");
        log.info("get  yaml string delta={}", System.currentTimeMillis() - point);
        PythonInterpreterFactory.releaseInterpreter(interpreter);

        return yamlDiscountModel.asString();
    }

    public static String getPyDiscountObject(List<AbstractDiscountModel> discountModels) throws Exception {
        // Stays null for an empty list; the loop is then skipped and the YAML of an empty Python
        // list is returned.
        Class abstractModelType = null;
        PyList pyList = new PyList();
        if(discountModels.size()>0){
            abstractModelType = discountModels.get(0).getClass();
        }
        for (AbstractDiscountModel discountModel : discountModels) {
            // Passes when the element's class equals the first element's class or is a supertype
            // of it; any other element aborts the whole export, so no partial YAML is returned.
            if(discountModel.getClass().isAssignableFrom(abstractModelType)) {
                // A DiscountSystem is exported through its campaign group with the same builder as
                // getPyDiscountSystemTree; elements matching none of the three branches are
                // skipped without error.
                if (discountModel.getClass().isAssignableFrom(DiscountSystem.class))
                    pyList.append(convertJavaDiscountObjectToPyDiscountSubTree(((DiscountSystem) discountModel).getCampaignGroup(), "createCampaignGroup"));
                else if (discountModel.getClass().isAssignableFrom(DiscountCampaign.class))
                    pyList.append(convertJavaDiscountObjectToPyDiscountSubTree(discountModel, "createDiscountCampaign"));
                else if (discountModel.getClass().isAssignableFrom(Discount.class))
                    pyList.append(convertJavaDiscountObjectToPyDiscountSubTree(discountModel, "createDiscount"));
            }else{
                throw new Exception("Exported elements has different types!");
            }
        }
        return getYamlString(pyList);
    }

    private DiscountSystem2Yaml() {
    }

    public static String getDiscountSystemYaml(DiscountSystem discountSystem) {
        PyObject pySubTree = getPyDiscountSystemTree(discountSystem);

        String discountSystemYaml;
        // An empty string covers both a null system and a system without a campaign group, since
        // getPyDiscountSystemTree returns null for each.
        if (pySubTree != null)
            discountSystemYaml = getYamlString(pySubTree);
        else
            discountSystemYaml = "";

        return discountSystemYaml;
    }

    public static String getDiscountSystemYaml(PyObject pySubTree) {
        return getYamlString(pySubTree);
    }

    public static PyObject getPyDiscountSystemTree(DiscountSystem discountSystem) {
        PyObject pySubTree = null;

        if (discountSystem != null && discountSystem.getCampaignGroup() != null) {
            pySubTree = convertJavaDiscountObjectToPyDiscountSubTree(discountSystem.getCampaignGroup(), "createCampaignGroup");
        }

        return pySubTree;
    }
}
