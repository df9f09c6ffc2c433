/*
 * Fills the three view fields of a GatheringAdapter row holder by id and clears them again;
 * ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.pelvetro.shanyinpro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvetro.shanyinpro.R;

public class GatheringAdapter$ViewHolder$$ViewBinder<T extends GatheringAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the row
    // layout.
    view = finder.findRequiredView(source, R.id.gatheringItem, "field 'gatheringItem'");
    target.gatheringItem = finder.<TextView>castView(view, R.id.gatheringItem, "field 'gatheringItem'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.<ImageView>castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.gatheringItemLin, "field 'gatheringItemLin'");
    target.gatheringItemLin = finder.<LinearLayout>castView(view, R.id.gatheringItemLin, "field 'gatheringItemLin'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the holder drop its views after unbinding.
    target.gatheringItem = null;
    target.delete = null;
    target.gatheringItemLin = null;
  }
}
