/*
 * Lists Bluetooth devices, showing each one's name and hardware address on two lines next to a
 * fixed swipe_pos icon.
 */
package com.pelvetro.shanyinpro.adapter;

import android.bluetooth.BluetoothDevice;

import com.pelvetro.shanyinpro.R;
import com.pelvetro.shanyinpro.databinding.IconNameBinding;
import com.pelvetro.treelistadapter.BaseAdapter;
import com.pelvetro.treelistadapter.BindingHolder;

public class DeviceListAdapter extends BaseAdapter<BluetoothDevice> {
    @Override
    public void onBindItem(BindingHolder holder, int position) {
        IconNameBinding binding = (IconNameBinding)holder.getBinding();
        // A device without a cached name has a null name, and string concatenation shows it as
        // "null".
        binding.txtName.setText(getItem(position).getName() + "\n" + getItem(position).getAddress());
        binding.icon.setImageResource(R.mipmap.swipe_pos);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.operate_item;
    }
}
