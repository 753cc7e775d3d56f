/*
 * A debug screen with four tappable text views that exercise the local address table and a network
 * link. Each tap goes through onViewClicked to one of four actions: read all rows, insert a row,
 * or update a row through the AddressController singleton, or run a timed socket connect to the
 * full-node host. Results go to the "devlog" log tag, and each database action shows the same
 * toast pointing the user there. The database actions run on the thread that delivers the click,
 * while the socket test is queued on the ThreadPoolManager pool.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings.unittest;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.db.Controller.AddressController;
import com.velrarex.wallet.db.bean.AddressDao;
import com.velrarex.wallet.utils.ToastUtil;

import java.net.Socket;
import java.util.List;

import org.tron.net.SpAPI;

public class SqliteDataActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.read_data)
    TextView rdata;
    @BindView(R.id.insert_data)
    TextView idata;
    @BindView(R.id.change_data)
    TextView cdata;
    @BindView(R.id.socket_test)
    TextView socketTest;

    @Override
    protected void processData() {
    }

    @Override
    protected void setLayout() {
        setView(R.layout.activity_sqlite_data, 1);
        setHeaderBar("sqlite data read and write");
    }

    /**
     * The generated SqliteDataActivity_ViewBinding wires these four ids to this method and
     * debounces repeated taps.
     */
    @OnClick({R.id.change_data, R.id.insert_data, R.id.read_data, R.id.socket_test})
    public void onViewClicked(View view) {
        // An id not in the list matches no case, so the click does nothing.
        switch (view.getId()) {
            case R.id.change_data:
                changeData();
                break;
            case R.id.insert_data:
                insertData();
                break;
            case R.id.read_data:
                readData();
                break;
            case R.id.socket_test:
                threadSocket();
                break;
        }
    }

    /**
     * The connect attempt blocks, so it is queued on the pool rather than run on the UI thread,
     * where Android rejects network calls.
     */
    public void threadSocket(){
        ThreadPoolManager.newInstance().addExecuteTask(
                ()->{
                    // socket() already catches its own exceptions, so this outer catch only covers
                    // anything thrown outside that try.
                    try{
                        socket();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Logs the time from start to a completed TCP connect to the full-node host on port 50051. For
     * example, a connect that takes 120 ms logs "test node runtime : 120". A failed connect logs
     * the exception text in place of the time.
     */
    public void socket(){
        LogUtils.i("devlog", "startNode address:     isFullNode:  ");
        long startTime = System.currentTimeMillis();
        try{
            // The Socket constructor returns only after it connects, or else throws, so the
            // elapsed time on the next line covers only a successful connect.
            new Socket(SpAPI.THIS.getFullNodeHost(), 50051).isConnected();
            LogUtils.i("devlog", "test node runtime : " + (System.currentTimeMillis() - startTime));
        }catch (Exception e){
            LogUtils.i("devlog", "test node runtime : " + e.toString());
        }

    }

    public void readData(){
        // The loop below calls size() on this list. An empty table produces only the toast and no
        // log lines.
        List<AddressDao> addressDaos = AddressController.getInstance(this).searchAll();
        // The toast appears before the rows are logged, so the log may still be filling when it
        // shows.
        ToastUtil.getInstance().show(this, "operation finished. read logs.");
        for (int i = 0; i < addressDaos.size(); i++){
            AddressDao addressDao = addressDaos.get(i);
            LogUtils.d("devlog", "the address is " + addressDao.getId() + " " + addressDao.getName() + " "
                    + addressDao.getAddress() + " " + addressDao.getDescription());
        }
    }
    /**
     * Each insert adds a row named "demo". If the current millisecond count is 12345, both address
     * and description become "12345", so repeated taps give rows that differ by their time
     * strings. The id is left unset for the controller to handle.
     */
    public void insertData(){
        long now = System.currentTimeMillis();
        AddressDao addressDao = new AddressDao();
        addressDao.name = "demo";
        addressDao.address = "" + now;
        addressDao.description = "" + now;
        AddressController.getInstance(this).insert(addressDao);
        ToastUtil.getInstance().show(this, "operation finished. read logs.");
    }
    public void changeData(){
        long now = System.currentTimeMillis();
        AddressDao addressDao = new AddressDao();
        addressDao.name = "demo";
        addressDao.address = "" + now;
        addressDao.description = "" + now;
        // Fixing the id at 1 makes every tap rewrite the same row with fresh time strings instead
        // of adding a row.
        addressDao.setId(1L);
        AddressController.getInstance(this).update(addressDao);
        ToastUtil.getInstance().show(this, "operation finished. read logs.");
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // After the base handler runs, the screen closes.
        finish();
    }

}
