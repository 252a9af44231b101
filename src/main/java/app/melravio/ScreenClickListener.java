/*
 * Forwards a click to one of two callbacks of a PelteRioDetailsScreenAdapter: kind 0 invokes
 * onPrimaryClick, and any other kind invokes onSecondaryClick.
 */
package app.melravio;

import android.view.View;

import com.lorriro.feature.home.pelterio.details.PelteRioDetailsScreenAdapter;

public final class ScreenClickListener implements android.view.View.OnClickListener {
  public final PelteRioDetailsScreenAdapter adapter;

  public final int kind;

  public ScreenClickListener(PelteRioDetailsScreenAdapter adapter, int kind) {
    this.kind = kind;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // The clicked View is not consulted; which callback runs is fixed when the listener is built.
    switch (kind) {
      case 0: {
        PelteRioDetailsScreenAdapter adapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onPrimaryClick.invoke();
        break;
      }
      default: {
        PelteRioDetailsScreenAdapter adapter2 = this.adapter;
        int id = PelteRioDetailsScreenAdapter.ActionViewHolder.VIEW_TYPE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter2, "this$0");
        adapter2.onSecondaryClick.invoke();
      }
    }
  }
}
