package order.adapter;

import com.renvodex.mi.R;

/**
 * The rows of the "all evaluations" page; the same cells as the detail pages' preview, in the
 * list layout.
 */
public class EvaluationAdapter extends EvaluateAdapter {

    public EvaluationAdapter() {
        super(R.layout.adapter_evaluate_list);
    }
}
