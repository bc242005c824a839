/*
 * Renders each account-binding row in a multitype RecyclerView list. The binder inflates a row
 * layout, and its view holder shows the login type's icon and name plus a status label chosen from
 * the item's bind state and the SDK's multiBindStatus setting. Row clicks are forwarded, with the
 * adapter position, to the shared ItemClickListener. The binder-wide bindPosition, set at
 * construction or through setBindPosition, is compared with noBind to decide whether rows only
 * prompt the user to go and bind.
 */
package g.channel.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;

import java.util.Locale;

import g.base.LocaleHelper;
import me.drakeet.multitype.ItemViewBinder;

public class BindAccountViewBinder extends ItemViewBinder<AccountBindItem, BindAccountViewBinder.BindAccountViewHolder> {

    private ItemClickListener itemClickListener;
    /**
     * Read by every view holder in bind(), so changing it affects rows bound after the change.
     */
    private int bindPosition;
    /**
     * Sentinel compared with bindPosition; a bindPosition of -1 means no account is bound yet.
     */
    public int noBind = -1;

    public BindAccountViewBinder(ItemClickListener itemClickListener, int bindPosition) {
        this.itemClickListener = itemClickListener;
        this.bindPosition = bindPosition;
    }

    public void setBindPosition(int bindPosition) {
        this.bindPosition = bindPosition;
    }

    @NonNull
    @Override
    protected BindAccountViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_bind_account_management, parent, false);
        return new BindAccountViewHolder(root, itemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull BindAccountViewHolder holder, @NonNull AccountBindItem item) {
        holder.bind(item, holder.getAdapterPosition());
    }


    public class BindAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgIcon;
        public TextView authName;
        public TextView tvBindStatus;
        public ImageView img_go;
        ItemClickListener clickListener;
        Context context;

        public BindAccountViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            this.context = itemView.getContext();
            imgIcon = itemView.findViewById(R.id.img_auth_icon);
            authName = itemView.findViewById(R.id.tv_auth_name);
            tvBindStatus = itemView.findViewById(R.id.tv_bind_state);
            img_go = itemView.findViewById(R.id.img_go);
            // The arrow drawable follows the default locale's language, so right-to-left languages
            // get the mirrored icon.
            if (LocaleHelper.getInstance().isRtl(Locale.getDefault().getLanguage())) {
                setIconDrawable(img_go, R.drawable.icon_back_right_rtl);
            } else {
                setIconDrawable(img_go, R.drawable.icon_back_right);
            }
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }


        /**
         * The position argument is accepted but the label depends only on the item, bindPosition
         * and config. Example: item bound, multiBindStatus on and is_can_unbind true gives the
         * unbind text in the 999 colour.
         */
        public void bind(AccountBindItem item, int position) {
            LoginType loginType = item.loginType;
            imgIcon.setImageResource(loginType.getIcon());
            authName.setText(loginType.getName());
            // With nothing bound and single-bind mode, every row shows the go-to-bind text and
            // returns before any colour is set.
            if (bindPosition == noBind && !SdkConfigHolder.config.multiBindStatus) {
                tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_go_to_bind));
                return;
            }
            if (item.isBind) {
                if (SdkConfigHolder.config.multiBindStatus) {
                    // The cloud service's is_can_unbind value chooses between offering unbind and
                    // showing a plain bound label.
                    if ((Boolean) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind")) {
                        tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_unbind));
                        tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                    } else {
                        tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_has_bound));
                        tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));
                    }

                } else {
                    tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_has_bind));
                    tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));
                }
            } else {
                if (SdkConfigHolder.config.multiBindStatus) {
                    tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_go_bind));
                    tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                } else {
                    tvBindStatus.setText(context.getResources().getString(R.string.gsdk_account_change_bind));
                    tvBindStatus.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_color_999));
                }
            }
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the listener gets the row's current
            // position.
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());

            }
        }
    }

    /**
     * Loads through the app context held by IMainInternalService rather than the view's context,
     * and does nothing if that context, its resources or the drawable is null.
     */
    private void setIconDrawable(ImageView imageView, int resource) {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null
                && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() != null) {
            Drawable drawable = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(resource);
            if (drawable != null && imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
