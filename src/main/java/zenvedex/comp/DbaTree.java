/*
 * Each tree registers with the shared locale manager when it is built, and on a language change
 * asks itself to recompute node sizes so relabelled nodes get their new width.
 */
package zenvedex.comp;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;

/** A tree that redraws its labels when the language changes. */
public class DbaTree extends JTree implements LocaleChangeListener {
    public DbaTree(TreeModel model) {
        super(model);
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    public void localeChanged(LocaleChangeEvent e) {
        treeDidChange();
    }
}
