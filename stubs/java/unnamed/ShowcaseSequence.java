// Stand-in for a tutorial overlay library (no served library has this API): shows its Showcases
// one after another, each after the previous one is tapped away.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseSequence {
    private final List<Showcase> showcases = new ArrayList<>();

    public void add(Showcase showcase) {
        showcases.add(showcase);
    }

    public void start() {
        showFrom(0);
    }

    private void showFrom(int index) {
        if (index < showcases.size()) {
            showcases.get(index).show(() -> showFrom(index + 1));
        }
    }
}
