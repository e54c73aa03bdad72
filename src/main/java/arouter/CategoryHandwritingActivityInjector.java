/*
 * Copies launch extras from the starting Intent into fields of a CategoryHandwritingActivity,
 * implementing the ARouter ISyringe contract in which inject receives the activity instance.
 */
package arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvodex.mi.mall.category.view.CategoryHandwritingActivity;

public class CategoryHandwritingActivityInjector implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when target is not a CategoryHandwritingActivity.
    CategoryHandwritingActivity substitute =
        (CategoryHandwritingActivity) target;
    // position keeps its current value when the "position" extra is absent, while categoryName
    // becomes null when "name" is absent.
    substitute.position =
        substitute.getIntent().getIntExtra("position", substitute.position);

    substitute.categoryName = substitute.getIntent().getStringExtra("name");

  }
}
