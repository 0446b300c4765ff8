/*
 * Two Robolectric sweeps cover the whole app rather than one flow. The first inflates every layout
 * file under src/main/res/layout. It then finds each compiled *_ViewBinding class under
 * target/classes, builds the matching screen without running the screen's own code, inflates that
 * screen's layout and runs the binding's (screen, View) constructor on it. The second starts a
 * BackendServer, stores its host and a signed-in user, and opens every activity the manifest
 * lists, plus four fragments on their own. Each test gathers failures in a list and asserts once
 * at the end, so one broken screen does not hide the others.
 */
package com.prilevo.plantpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.prilevo.plantpro.entity.ExpertEntity;
import com.prilevo.plantpro.entity.InformationEntity;
import com.prilevo.plantpro.entity.LoginEntity;
import com.prilevo.plantpro.entity.PlantRecordEntity;
import com.prilevo.plantpro.entity.PlantServiceEntity;
import com.prilevo.plantpro.entity.PlotEntity;
import com.prilevo.plantpro.entity.WarnEntity;
import com.prilevo.plantpro.ui.expert.ExpertDetailActvity;
import com.prilevo.plantpro.ui.indentify.fragment.ItemFragment;
import com.prilevo.plantpro.ui.menu.MainActivity;
import com.prilevo.plantpro.ui.mine.InfoColDetailActivity;
import com.prilevo.plantpro.ui.mine.WarnDetailActivity;
import com.prilevo.plantpro.ui.nearby.BiologyFragment;
import com.prilevo.plantpro.ui.nearby.LocationFragment;
import com.prilevo.plantpro.ui.nearby.WarnMapActivity;
import com.prilevo.plantpro.ui.plant.PlantPlotAddActivity;
import com.prilevo.plantpro.ui.plant.PlantRecordDetailActivity;
import com.prilevo.plantpro.ui.plant.PlantRecordListActivity;
import com.prilevo.plantpro.ui.plantservice.PlantServicesDetailActivity;
import com.prilevo.plantpro.ui.plantservice.PlantServicesOrderActivity;
import com.prilevo.plantpro.ui.plantservice.PlantServicesOrderActivity2;
import com.prilevo.plantpro.ui.splash.BannerItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import backend.BackendServer;

/**
 * The screens as a whole: every layout inflates, every *_ViewBinding finds its views in the layout its
 * screen names, and every Activity and Fragment opens (against the backend stand-in, signed in).
 * Failures name the layout or screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyLayoutInflatesAndEveryBindingFindsItsViews() throws Exception {
        // A plain AppCompatActivity, fully set up, is the context for inflating every layout and
        // for building fragments, and it is reused across both loops.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> failures = new ArrayList<>();

        // The TreeSet sorts names and drops duplicates, so failures come out in alphabetical
        // order. The path is relative, so the test must run from the module directory; otherwise
        // listFiles returns null and the loop throws.
        TreeSet<String> layouts = new TreeSet<>();
        for (File file : new File("src/main/res/layout").listFiles()) {
            // For example, activity_main.xml becomes activity_main.
            layouts.add(file.getName().replace(".xml", ""));
        }
        for (String name : layouts) {
            // getIdentifier returns 0 when no layout resource has that name. Inflating 0 then
            // throws, and the catch records that as a failure instead of stopping the sweep.
            int id = host.getResources().getIdentifier(name, "layout", host.getPackageName());
            try {
                // attachToRoot true with a fresh FrameLayout parent is needed for layouts whose
                // root is <merge>, which LayoutInflater will not inflate without a parent to
                // attach to.
                LayoutInflater.from(host).inflate(id, new FrameLayout(host), true);
            } catch (Exception e) {
                failures.add("layout " + name + ": " + e);
            }
        }

        TreeSet<String> bindings = new TreeSet<>();
        // The walk goes over compiled classes, not sources, so this test depends on the main
        // classes having been compiled into target/classes first.
        collectBindings(new File("target/classes/com/prilevo"), "com.prilevo", bindings);
        for (String bindingName : bindings) {
            // The screen's class name is the binding's name minus its suffix. For example,
            // a.b.FooActivity_ViewBinding gives a.b.FooActivity.
            String screenName = bindingName.substring(0, bindingName.length() - "_ViewBinding".length());
            try {
                Class<?> screenClass = Class.forName(screenName);
                Object screen;
                Activity context;
                int layout;
                // BaseActivity subclasses give their layout through getLayout. Any other binding
                // is treated as a BaseFragment with a no-argument constructor, and a class that is
                // neither fails the cast and is recorded.
                if (BaseActivity.class.isAssignableFrom(screenClass)) {
                    // attached to a context, not created: none of the screen's own code runs
                    context = Robolectric.buildActivity(screenClass.asSubclass(Activity.class)).get();
                    screen = context;
                    // getLayout is looked up on BaseActivity and made accessible, so it can be
                    // called even if it is not public. invoke still dispatches to the subclass's
                    // override.
                    Method getLayout = BaseActivity.class.getDeclaredMethod("getLayout");
                    getLayout.setAccessible(true);
                    layout = (int) getLayout.invoke(screen);
                } else {
                    context = host;
                    // The fragment is only constructed, never attached, so its lifecycle code does
                    // not run.
                    screen = screenClass.getDeclaredConstructor().newInstance();
                    layout = ((BaseFragment) screen).getLayoutId();
                }
                // The layout is inflated into a fresh FrameLayout, and that root is the View
                // handed to the binding.
                FrameLayout source = new FrameLayout(context);
                LayoutInflater.from(context).inflate(layout, source, true);
                // Any exception thrown inside the binding's constructor reaches the catch wrapped
                // in an InvocationTargetException.
                Class.forName(bindingName).getConstructor(screenClass, View.class).newInstance(screen, source);
            } catch (Throwable e) {
                // For reflective calls the wrapped cause is reported, since it names the real
                // problem.
                failures.add(screenName + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
        }

        // A floor on the count stops the test from passing when the walk finds few or no bindings,
        // for example with a stale or empty target/classes. The message gives the count found.
        assertTrue(bindings.size() + " bindings", bindings.size() >= 56);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void everyActivityAndFragmentOpens() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The server is stopped in finally, so a failing sweep does not leave it running.
        try {
            DataStorageUtils.init(RuntimeEnvironment.getApplication());
            // The server's host is stored under "Host" before any screen opens, so requests the
            // app builds from the stored host reach this server.
            DataStorageUtils.putObject("Host", server.getHost());
            LoginEntity user = new LoginEntity();
            user.setId("1");
            user.setName("李农户");
            user.setPhone("13800000000");
            user.setAddress("浙江省杭州市西湖区转塘街道");
            user.setRoles("2");
            // The user is saved through UserManager's shared instance, so every screen opened
            // below finds a signed-in user.
            UserManager.getInstance().saveLoginResult(user);

            // the screens that need their starter's extras, started as the app starts them
            Map<String, Intent> starts = new HashMap<>();
            // Each screen that needs extras is started through its own static starter, and every
            // call records a started intent on this activity.
            Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ExpertEntity expert = new ExpertEntity();
            expert.setId("1");
            expert.setName("张植保");
            ExpertDetailActvity.startExpertDetailActivity(from, expert);
            WarnEntity warn = new WarnEntity();
            warn.setId("1");
            warn.setChname("稻飞虱");
            warn.setLat("30.2612");
            warn.setLng("120.1201");
            WarnDetailActivity.startWarnDetail(from, warn);
            // WarnMapActivity has no starter call here, so it is started directly with a "warn"
            // extra.
            from.startActivity(new Intent(from, WarnMapActivity.class).putExtra("warn", warn));
            PlotEntity plot = new PlotEntity();
            plot.setId("1");
            plot.setPlotName("东地块");
            PlantPlotAddActivity.startPlantPlotEdit(from, plot);
            PlantRecordListActivity.startPlantRecordList(from, plot);
            PlantRecordEntity record = new PlantRecordEntity();
            record.setId("1");
            PlantRecordDetailActivity.showPlantRecordDetail(from, record);
            PlantServiceEntity service = new PlantServiceEntity();
            service.setId("1");
            service.setServiceName("无人机飞防");
            PlantServicesDetailActivity.startPlantServicesDetail(from, service);
            PlantServicesOrderActivity.startPlantServicesOrder(from, service);
            PlantServicesOrderActivity2.startPlantServicesOrder(from, service);
            InformationEntity information = new InformationEntity();
            information.setId("1");
            InfoColDetailActivity.startInfoColDetai(from, information);
            Intent started;
            // Each call pops one recorded intent and returns null once all have been taken. A
            // second start of the same class would overwrite the earlier entry in starts.
            while ((started = shadowOf(from).getNextStartedActivity()) != null) {
                starts.put(started.getComponent().getClassName(), started);
            }

            List<String> failures = new ArrayList<>();
            // GET_ACTIVITIES returns the activities declared in the manifest, so a newly added
            // activity is covered without changing this test.
            ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                try {
                    Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
                    // A screen without a captured intent gets a bare explicit intent with no
                    // extras.
                    Intent intent = starts.containsKey(info.name) ? starts.get(info.name)
                            : new Intent(RuntimeEnvironment.getApplication(), screen);
                    // setup drives create, start, resume and visible, so each screen's opening
                    // code and first requests run here.
                    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                    idle();
                    if (activity instanceof MainActivity) {
                        // the tabs' fragments: home (open), nearby, plots, mine
                        for (int tab : new int[]{1, 3, 4}) {
                            ((MainActivity) activity).setTabView(tab);
                            idle();
                        }
                    }
                } catch (Throwable e) {
                    failures.add(info.name + ": " + e);
                }
            }
            // fragments no screen shows when it opens
            for (Class<? extends Fragment> fragment : new Class[]{BannerItemFragment.class, ItemFragment.class,
                    LocationFragment.class, BiologyFragment.class}) {
                try {
                    // Each fragment gets its own fresh host. commitNow adds it synchronously to
                    // android.R.id.content, so its view exists before idle lets its requests
                    // finish.
                    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                    host.getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, fragment.getDeclaredConstructor().newInstance()).commitNow();
                    idle();
                } catch (Throwable e) {
                    failures.add(fragment.getName() + ": " + e);
                }
            }

            // As with the bindings, a floor of 50 keeps an empty or short activity list from
            // passing silently.
            assertTrue(activities.length + " activities", activities.length >= 50);
            assertTrue(String.join("\n", failures), failures.isEmpty());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for a while, so the screen's first replies from the stand-in arrive. */
    private static void idle() throws InterruptedException {
        // Ten rounds of idling the main looper with a 20 ms sleep give replies from other threads
        // about 200 ms to be posted and handled.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A recursive walk builds the package name from the folder path. For example,
     * FooActivity_ViewBinding.class in target/classes/com/prilevo/plantpro/ui, starting from pkg
     * com.prilevo, gives com.prilevo.plantpro.ui.FooActivity_ViewBinding.
     */
    private static void collectBindings(File dir, String pkg, TreeSet<String> out) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                collectBindings(file, pkg + "." + file.getName(), out);
            } else if (file.getName().endsWith("_ViewBinding.class")) {
                out.add(pkg + "." + file.getName().replace(".class", ""));
            }
        }
    }
}
