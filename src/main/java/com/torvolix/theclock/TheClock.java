/*
 * Runs a Bukkit clock plugin: it shows real and in-game time on signs, boss bars and sidebars,
 * counts down to dated events from eventMessage.yml, keeps player notes, and runs console commands
 * on hourly, in-game-tick and manual ticker schedules. onEnable loads the YAML documents through
 * createFiles, then after a delay builds a Worlds/<name>.yml per world and schedules its command
 * lists; every command line goes through replaceWordInTask, which expands player placeholders and
 * dispatches the result as the console. Signs are recorded in data.yml by world and coordinates
 * together with their refresh task id, which the sign-change, click and break handlers create,
 * restart and delete. Per-world schedule state lives in four parallel lists keyed by the world's
 * index in a_sWorldSync, and a per-tick counter lets a once-a-second check notice time jumps and
 * reschedule that world's in-game tasks.
 */
package com.torvolix.theclock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

@SuppressWarnings("RedundantStringFormatCall")
public class TheClock extends JavaPlugin implements Listener {
    /**
     * Read by consoleLog and onPlayerJoin: while false, debug lines are dropped and no debug
     * reminder task is started on join.
     */
    public static boolean isDebugMode = false;
    /**
     * Legacy formatting codes, a section sign plus one character: c red, 6 gold, 9 blue, 7 gray, 2
     * dark green, r reset. Text bound for the console goes through ChatColor.stripColor in
     * sendPluginMessage or uses sPluginNameConsole instead.
     */
    String sErrorColor = "§c";
    String sWarningColor = "§6";
    String sObjectColor = "§9";
    String sInfoColor = "§7";
    String sCorrectColor = "§2";
    String sResetColor = "§r";
    String sVersion = getDescription().getVersion();
    /**
     * Time zone ID used by daySecondleft, returnHour and returnDateTime; onEnable replaces it with
     * the configured timeZone only when validTimeZone accepts that value, otherwise this default
     * stays.
     */
    String sDefaultTimezone = "America/New_York";
    String sPluginNameConsole = "[TheClock] ";
    String sPluginNameChat = sWarningColor + "[" + sObjectColor + "TheClock" + sWarningColor + "]" + sResetColor + " ";
    /**
     * One boss bar per key, the key being the player's UUID followed by a type string;
     * updateBossBar creates entries on first use and reuses them afterwards, so the server-time
     * and in-game-time clocks, which both pass "Clock", share one bar.
     */
    public BossBarManagement bossBarManagement = new BossBarManagement();
    /**
     * Boss bar key to the id of its pending hide task. updateBossBar cancels and replaces that id
     * on each call, so a bar hides only after the delay that follows its most recent update.
     */
    public Map<String,Integer> a_hiddingBar = new HashMap<>();
    /**
     * Player UUID plus "Clock" or "IngameClock" to the repeating clock task started in
     * onPlayerJoin; onPlayerQuit removes and cancels both entries so no clock task outlives its
     * player's session.
     */
    public Map<String,Integer> a_playerClockTask = new HashMap<>();
    /**
     * The next four lists are parallel: index i in each belongs to the world named
     * a_sWorldSync.get(i), so returnArrayKey's index is valid in all of them, and
     * loadScheduleWorlds appends to the four together to keep them aligned. This one holds a
     * per-tick counter, advanced by createFilesWorld, that follows the world time as it would run
     * with no jump.
     */
    List<Long> a_iTickTimerSync = new ArrayList<>();
    List<String> a_sWorldSync = new ArrayList<>();
    /**
     * Real-time task ids per world, one entry per hour of the day, as scheduled by
     * loadScheduleWorlds.
     */
    ArrayList<ArrayList<Integer>> a_aScheduleListRealID = new ArrayList<>();
    /**
     * In-game-time task ids per world; schedulerTick clears and refills the inner list in place so
     * each index stays bound to its world.
     */
    ArrayList<ArrayList<Integer>> a_aScheduleListID= new ArrayList<>();
    /**
     * Set by createFiles when an existing config.yml was replaced by the bundled one and the
     * backup's version differs; onEnable then prints the config-update alert.
     */
    boolean bUpdateConfig = false;


    public static final String ANSI_RESET = "\u001B[0m";
    public static final String ANSI_RED = "\u001B[31m";
    public static final String ANSI_GREEN = "\u001B[32m";
    public static final String ANSI_YELLOW = "\u001B[33m";
    public static final String ANSI_CYAN = "\u001B[36m";

    /**
     * Scheduler id of the repeating event broadcast; 0 means none is running, the same value
     * broadcastMessageEvent returns when no upcoming event exists. Being static, one broadcast is
     * tracked for the whole server.
     */
    public static int iTaskEventShow= 0;
    /**
     * True while the broadcast runs with a one-second period because the next event is under ten
     * seconds away; executeNextEvent uses it so each switch of period happens once rather than on
     * every check.
     */
    public static boolean bLess10Seconds = false;

    public final static Logger LOG = Logger.getLogger("Minecraft");
    private File dataFilef, eventMessagef, noteFilef, tickerFilef;
    /**
     * Static so the static randomPlayer can read iLimitRandowSearch; createFiles assigns and loads
     * it, so any method reading it before createFiles has run would meet a null reference.
     */
    private static FileConfiguration config;
    /**
     * In-memory copies of eventMessage.yml, data.yml, note.yml and ticker.yml; changes are made
     * here and written back with save. deleteTickerTask, stopTickerTask and executeTickerTask
     * reload ticker.yml from disk first, so hand edits to that file take effect without a restart.
     */
    private FileConfiguration dataFile, eventMessage, noteFile, tickerFile;

    /**
     * Id of the one-second monitor started by executeNextEvent; -1 means none has been started, so
     * the first call has nothing to cancel.
     */
    private int taskEventId= -1;

    /**
     * Accepts exactly what Integer.parseInt accepts: "12" and "-3" pass, while "1.5", " 7", an
     * empty string and anything beyond the int range fail. The squaring only feeds a debug log
     * line and has no effect on the result.
     */
    public static boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            double d = Integer.parseInt(strNum);
            d = d*d;
            consoleLog("isNumeric: " + d);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }


    /**
     * Reloads ticker.yml first so the removal is applied on top of the file's current contents,
     * then drops the task's whole section and saves. Cancelling a task that is already scheduled
     * is left to stopTickerTask.
     */
    private void deleteTickerTask(String sTaskName){
        try {
            tickerFile.load(tickerFilef);
        } catch (InvalidConfigurationException | IOException e) {
            e.printStackTrace();
        }
        tickerFile.set("tasks." + sTaskName, null);
        try {
            tickerFile.save(tickerFilef);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a starter task into the in-memory ticker document and saves it. tick 400 is twenty
     * seconds at 20 ticks per second, tickStop 0 tells executeTickerTask to schedule no automatic
     * stop, repeatable false makes it a one-shot, and id 0 is the value the ticker methods read as
     * not running.
     */
    private void saveDefaultTickerTask(String sTaskName, String sWorld){
        String[] defaultTask = { "theclock broadcastworld world &7[server]&r Hey @a! Owner of this server is great!","give @a torch 1"};
        tickerFile.set("tasks." + sTaskName + ".id", 0);
        tickerFile.set("tasks." + sTaskName + ".tick", 400);
        tickerFile.set("tasks." + sTaskName + ".tickStop", 0);
        tickerFile.set("tasks." + sTaskName + ".world", sWorld);
        tickerFile.set("tasks." + sTaskName + ".repeatable", false);
        tickerFile.set("tasks." + sTaskName + ".events", defaultTask);
        try {
            tickerFile.save(tickerFilef);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the scheduler id that executeTickerTask stored and writes 0 back. The existence
     * check runs on the in-memory copy, before the reload. A one-shot task always has id 0 on
     * file, so it is not cancelled here.
     */
    private void stopTickerTask(String sTaskName) {
        if(!tickerFile.contains("tasks." + sTaskName)) {
            LOG.info(sPluginNameConsole + "-----> Task '" + sTaskName + "' not exist in file");
            return;
        }
        try {
            tickerFile.load(tickerFilef);
        } catch (InvalidConfigurationException | IOException e1) {
            e1.printStackTrace();
        }
        int id = tickerFile.getInt("tasks." + sTaskName + ".id");
        if(id != 0){
            LOG.info("Cancel '" + sTaskName + "' task #" + id);
            Bukkit.getScheduler().cancelTask(id);
        }
        tickerFile.set("tasks." + sTaskName + ".id", 0);
        try {
            tickerFile.save(tickerFilef);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a ticker task from ticker.yml, reloaded first so hand edits apply. Any id still on
     * file is cancelled before scheduling, which keeps a second start from stacking two copies of
     * the same task, and the new id is written back so stopTickerTask can cancel it.
     */
    private void executeTickerTask(String sTaskName){
        try {
            tickerFile.load(tickerFilef);
        } catch (InvalidConfigurationException | IOException e1) {
            e1.printStackTrace();
        }
        if(!tickerFile.contains("tasks." + sTaskName)) {
            LOG.info(sPluginNameConsole + "-----> Task '" + sTaskName + "' not exist in file");
            return;
        }
        int id = tickerFile.getInt("tasks." + sTaskName + ".id");
        if(id != 0){
            LOG.info("Cancel first the id task #" + id);
            Bukkit.getScheduler().cancelTask(id);
        }
        int iTick = tickerFile.getInt("tasks." + sTaskName + ".tick");
        String sWorldName = tickerFile.getString("tasks." + sTaskName + ".world");
        LOG.info("Repeatable: " + tickerFile.getBoolean("tasks." + sTaskName + ".repeatable"));
        if(tickerFile.getBoolean("tasks." + sTaskName + ".repeatable")){
            int iTickStop = tickerFile.getInt("tasks." + sTaskName + ".tickStop");
            // The events list is read from tickerFile on every cycle, so a later reload changes
            // the next cycle's commands. Each command is delayed one tick more than the one
            // before, keeping list order: with tick 400 and two events, the first cycle fires at
            // tick 1 and runs them at ticks 2 and 3, the next cycle at tick 401 runs them at 402
            // and 403.
            int iScheduleID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
                int iTickWait = 1;
                for(String sTask:tickerFile.getStringList("tasks." + sTaskName + ".events")) {
                    replaceWordInTaskDelay(sTask, sWorldName, iTickWait);
                    iTickWait++;
                }
            }, 1, iTick);
            tickerFile.set("tasks." + sTaskName + ".id", iScheduleID);
            try {
                tickerFile.save(tickerFilef);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // tickStop counts from this call, not from the first cycle: 1200 ends the repetition
            // one minute after starting, while 0 lets it repeat until stopped by hand.
            if(iTickStop != 0  ) {
                Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> stopTickerTask(sTaskName), iTickStop);
            }
        }else{
            // One-shot tasks store id 0, and every event in the list runs in the same tick once
            // tick ticks have passed, in list order.
            tickerFile.set("tasks." + sTaskName + ".id", 0);
            try {
                tickerFile.save(tickerFilef);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
                LOG.info("Task '" + sTaskName + "' just start");
                for(String sTask:tickerFile.getStringList("tasks." + sTaskName + ".events")) {
                    replaceWordInTask(sTask, sWorldName);
                }
                LOG.info("Task '" + sTaskName + "' just end");
            }, iTick);
        }
    }

    /**
     * Only operators may add notes. Each note keeps the time of entry plus the player's world and
     * exact coordinates, which getNote later turns into a teleport link.
     */
    private void addNote(Player player, String sNote){
        if(player.isOp()){
            Calendar cal = Calendar.getInstance();
            // The number starts at one plus the count of existing notes and then moves up past any
            // number already in use: with notes 1 and 3 stored it starts at 3, finds 3 taken and
            // uses 4. Deleting notes can leave gaps, and this skip keeps a new note from
            // overwriting a live one. requireNonNull throws when note.yml has no notes section.
            int iNextNumber = 1;
            for (String key : Objects.requireNonNull(noteFile.getConfigurationSection("notes")).getKeys(false)){
                iNextNumber++;
            }
            while(noteFile.isSet("notes." + iNextNumber))
                iNextNumber++;
            String sPath = "notes." + iNextNumber;
            noteFile.set(sPath + ".eventDate", cal.getTime());
            noteFile.set(sPath + ".note", sNote);
            noteFile.set(sPath + ".world", player.getWorld().getName());
            noteFile.set(sPath + ".X", player.getLocation().getX());
            noteFile.set(sPath + ".Y", player.getLocation().getY());
            noteFile.set(sPath + ".Z", player.getLocation().getZ());

            try {
                noteFile.save(noteFilef);
                sendPluginMessage( player,sPluginNameChat + "Note " + iNextNumber + " Added!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            sendPluginMessage(player, permissionDenyMessage("OP"));
        }
    }

    /**
     * Removes a note by number; a number with nothing stored is reported as already deleted and
     * nothing is written. onCommand has already rejected non-numeric and below-one values.
     */
    private void deleteNote(CommandSender sender, int iNoteNumber){
        String sPath = "notes." + iNoteNumber;

        if(!noteFile.isSet(sPath)) {
            sendPluginMessage(sender, sPluginNameChat + "Note " + iNoteNumber + " already deleted!");
            return;
        }

        noteFile.set(sPath, null);
        try {
            noteFile.save(noteFilef);
            sendPluginMessage( sender,sPluginNameChat + "Note " + iNoteNumber + " Deleted!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a file byte for byte through a 1024-byte buffer; read returns -1 at end of file,
     * which ends the loop. Both streams are closed by try-with-resources even when a read or write
     * throws, and the IOException goes on to the caller.
     */
    private static void copyFileUsingStream(File source, File dest) throws IOException {
        try (InputStream is = new FileInputStream(source); OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }

    /**
     * Lists every stored note as chat components: the note text is a teleport link when the reader
     * stands in the note's world, and a red link below it runs the deletenote command for that
     * key.
     */
    private void getNote(CommandSender sender){
        sender.sendMessage("\n" + sPluginNameChat + sObjectColor +  "===[ " + sResetColor + "Note" + sObjectColor + " ]==================\n.\n" );
        // The cast needs a player sender; onCommand turns console callers away before calling
        // this.
        Player player =(Player)sender;
        // Throws NullPointerException when note.yml has no notes section. Coordinates stored as
        // doubles by addNote come back here as whole numbers.
        for (String key : Objects.requireNonNull(noteFile.getConfigurationSection("notes")).getKeys(false)){
            int X = noteFile.getInt("notes." + key + ".X");
            int Y = noteFile.getInt("notes." + key + ".Y");
            int Z = noteFile.getInt("notes." + key + ".Z");
            String sWorld =  noteFile.getString("notes." + key + ".world");
            sender.sendMessage(key + ": " + noteFile.getString("notes." + key + ".eventDate") + " ");
            TextComponent textComponent = new TextComponent(sCorrectColor + noteFile.getString("notes." + key + ".note"));
            TextComponent textComponentDelete = new TextComponent(sErrorColor + "§nDelete note\n");
            assert sWorld != null;
            // The teleport link is attached only in the same world because /tp with bare
            // coordinates moves the player within the world they are in; elsewhere the hover text
            // names the world to go to.
            if(player.getWorld().getName().equalsIgnoreCase(sWorld.toLowerCase())){
                textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp " + X + " " + Y + " " + Z));
                textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Click to tp where note was enter") ));
            }else{
                textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Go to '"+ sWorld + "' to be able to tp") ));
            }
            textComponentDelete.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,  "/theclock deletenote " + key ));
            textComponentDelete.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Delete note") ));
            sender.spigot().sendMessage(textComponent);
            sender.spigot().sendMessage(textComponentDelete);
            sender.sendMessage("\n");
        }
        sender.sendMessage(sObjectColor +  "====================================\n");
    }

    /**
     * Adds or overwrites an event in eventMessage.yml, for operators only. Date and both colors
     * are checked before anything is stored, so a rejected call writes nothing.
     */
    private void addEvent(Player player,String sEventName, String sDateHour,String colorEventTitle,String colorEventSubtitle,String sEventMessage) {
        if(player.isOp()) {
            // A 10-character value such as YYYY-MM-DD gets midnight appended; any other value must
            // already match the full YYYY-MM-DD HH:MM:SS pattern or the call stops with an error
            // message.
            if(sDateHour.length() == 10){
                sDateHour = sDateHour + " 00:00:00";
            }else if (!sDateHour.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
                sendPluginMessage( player,sPluginNameChat + sErrorColor + "Time format need to be YYYY-MM-DD or YYYY-MM-DD HH:MM:SS");
                sendPluginMessage( player,sPluginNameChat + sErrorColor + sDateHour + " wrong");
                return;
            }
            // convertColorText returns "§r" for any name it does not know, so that value doubles
            // as the rejection signal for both the title and the subtitle color.
            String sColorTag = convertColorText(colorEventTitle);
            if(sColorTag.equalsIgnoreCase("§r")){
                sendPluginMessage( player,sPluginNameChat + sErrorColor + colorEventTitle + " is not a valid color!");
                return;
            }
            sColorTag = convertColorText(colorEventSubtitle);
            if(sColorTag.equalsIgnoreCase("§r")){
                sendPluginMessage( player,sPluginNameChat + sErrorColor + colorEventSubtitle + " is not a valid color!");
                return;
            }

            // Colors are stored as names, not codes: getEventMessage puts them straight into the
            // JSON color field of the title command, and convertColorText or returnChatColor turn
            // them into codes for books, chat and sidebars. An event with the same name is
            // replaced field by field.
            eventMessage.set("events." + sEventName + ".eventDate", sDateHour);
            eventMessage.set("events." + sEventName + ".colorEventTitle", colorEventTitle);
            eventMessage.set("events." + sEventName + ".colorEventSubtitle", colorEventSubtitle);
            eventMessage.set("events." + sEventName + ".eventMessageSubtitle", sEventMessage);

            try {
                eventMessage.save(eventMessagef);
                sendPluginMessage( player,sPluginNameChat + sEventName + " Added!");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Restarts the countdown monitor, which also restarts every sign's refresh task, so a
            // new earliest event shows at once; the caller's event book, if held, is then swapped
            // for an updated one.
            executeNextEvent();
            updateBookEvents(player);
        }else{
            sendPluginMessage(player, permissionDenyMessage("OP"));
        }
    }

    /**
     * Removes every written book in the player's inventory whose title contains "Events History"
     * and whose author is the plugin's fixed author string, then hands out one fresh copy. Returns
     * whether such a book was found; the getevents command uses this to give a new book only when
     * none was replaced.
     */
    private boolean updateBookEvents(Player player){
        Inventory inv = player.getInventory();
        boolean hasBook = false;
        for (ItemStack itemRemove : inv.getContents()) {
            if (itemRemove != null && itemRemove.getType() == Material.WRITTEN_BOOK) {
                BookMeta bookMeta = (BookMeta) itemRemove.getItemMeta();
                if (bookMeta != null && bookMeta.hasTitle() && Objects.requireNonNull(bookMeta.getTitle()).contains("Events History")) {
                    if (bookMeta.hasAuthor() && Objects.requireNonNull(bookMeta.getAuthor()).contains("TheClockerMan")) {
                        // An amount of 0 empties that stack, so several matching books all
                        // disappear while only one replacement is given.
                        itemRemove.setAmount(0);
                        hasBook = true;
                    }
                }
            }
        }
        if(hasBook){
            getBookEvents(player);
        }
            return hasBook;
    }

    /**
     * Deletes a named event for operators, then refreshes the caller's book and restarts every
     * sign's refresh task so signs move on to the next event.
     */
    private void deleteEvent(Player player,String sEventName) {
        if(player.isOp()) {
            if (!eventMessage.isSet("events." + sEventName + ".eventDate")) {
                sendPluginMessage( player,sPluginNameChat + sErrorColor + "No events with the name " + sEventName + " found!");
                return;
            }
            eventMessage.set("events." + sEventName, null);
            try {
                eventMessage.save(eventMessagef);
                sendPluginMessage( player,sPluginNameChat + sEventName + " deleted!");
            } catch (IOException e) {
                e.printStackTrace();
            }
            updateBookEvents(player);
            updateAllSigns();
        }else{
            sendPluginMessage(player, permissionDenyMessage("OP"));
        }
    }

    /**
     * Maps the sixteen vanilla color names to formatting codes by exact, case-sensitive match;
     * "gold" and "orange" share one code. Anything else, null included, yields "§r", which
     * addEvent treats as invalid.
     */
    private String convertColorText(String sColor){
        String sColorTag;
        if("black".equals(sColor)){
            sColorTag ="§0"; //0
        }else if("dark_blue".equals(sColor)){
            sColorTag ="§1"; //1
        }else if("dark_green".equals(sColor)){
            sColorTag ="§2"; //2
        }else if("dark_aqua".equals(sColor)){
            sColorTag ="§3"; //3
        }else if("dark_red".equals(sColor)){
            sColorTag ="§4"; //4
        }else if("dark_purple".equals(sColor)){
            sColorTag ="§5"; //5
        }else if("gold".equals(sColor) || "orange".equals(sColor)){
            sColorTag ="§6"; //6
        }else if("gray".equals(sColor)){
            sColorTag ="§7"; //7
        }else if("dark_gray".equals(sColor)){
            sColorTag ="§8"; //8
        }else if("blue".equals(sColor)){
            sColorTag ="§9"; //9
        }else if("green".equals(sColor)){
            sColorTag ="§a"; //a
        }else if("aqua".equals(sColor)){
            sColorTag ="§b"; //b
        }else if("red".equals(sColor)){
            sColorTag ="§c"; //c
        }else if("light_purple".equals(sColor)){
            sColorTag ="§d"; //d
        }else if("yellow".equals(sColor)){
            sColorTag ="§e"; //e
        }else if("white".equals(sColor)){
            sColorTag ="§f"; //f
        }else{
            sColorTag = "§r";
        }
        return  sColorTag;
    }

    /**
     * Players receive the message with its color codes; any other sender, such as the console,
     * gets it with the codes stripped.
     */
    private void sendPluginMessage(CommandSender sender, String sMessage){
        if( sender instanceof Player) {
            sender.sendMessage(sMessage);
        }else{
            sender.sendMessage(ChatColor.stripColor(sMessage));
        }
    }

    /**
     * Overload for arguments already typed as Player; Java picks it at compile time over the
     * CommandSender version, so the text is sent unchanged.
     */
    private void sendPluginMessage(Player player, String sMessage){
        player.sendMessage(sMessage);
    }

    /**
     * Builds an event book and gives it to a player sender; other senders get nothing. Operators
     * get a management view listing every stored event, past ones included, one per page; everyone
     * else gets a compact list of upcoming events only.
     */
    private void getBookEvents(CommandSender sender) {
        if(sender.isOp()) {
            ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
            BookMeta bookMeta = (BookMeta) book.getItemMeta();
            int iCount = 0;
            // Throws NullPointerException when eventMessage.yml has no events section.
            for (String key : Objects.requireNonNull(eventMessage.getConfigurationSection("events")).getKeys(false)) {
                // Up to 49 events get a page; the 50th entry is replaced by a notice page and
                // later ones are skipped, which keeps the book at 50 pages.
                if(iCount < 49) {
                    String[] a_sDate = Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")).split(" ");
                    String sDataPage = "";
                    sDataPage += "§lEvent Name:§r " + key + "\n";
                    sDataPage += "§lDate:§r " + a_sDate[0] + "§r\n";
                    sDataPage += "§lTime:§r " + a_sDate[1] + "§r\n";
                    sDataPage += "§lTitle Color:§r " + eventMessage.getString("events." + key + ".colorEventTitle") + "§r\n";
                    sDataPage += "§lSubTitle Color:§r " + eventMessage.getString("events." + key + ".colorEventSubtitle") + "§r\n";
                    sDataPage += "§lSubTitle Text:§r " + eventMessage.getString("events." + key + ".eventMessageSubtitle") + "\n";
                    String sEventPass = "false";
                    boolean bEventPass = false;
                    // daySecondleft returns an empty string for a date that is now or past, which
                    // is how an event is marked old.
                    if (daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")), false, false).equalsIgnoreCase("")) {
                        sEventPass = "true";
                        bEventPass = true;
                    }
                    sDataPage += "§lOld event:§r " + sEventPass + "\n";
                    if (bEventPass) {
                        // The red X at the top of each page runs deleteevent for that key when
                        // clicked; the rest of the page is appended with FormatRetention.NONE so
                        // it does not carry that click action.
                        BaseComponent[] page = new ComponentBuilder("§c§lX§r").event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/theclock deleteevent " + key)).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Click to delete this event!"))).append(" §l" + key + "\n" + sDataPage, ComponentBuilder.FormatRetention.NONE).create();
                        assert bookMeta != null;
                        bookMeta.spigot().addPage(page);
                    } else {
                        BaseComponent[] page = new ComponentBuilder("§c§lX§r").event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/theclock deleteevent " + key)).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Click to delete this event!"))).append(" §l" + key + "\n" + sDataPage, ComponentBuilder.FormatRetention.NONE).create();
                        assert bookMeta != null;
                        bookMeta.spigot().addPage(page);
                    }
                }else if(iCount == 49){
                        BaseComponent[] page = new ComponentBuilder("§lOther events are present but book is limited").create();
                        bookMeta.spigot().addPage(page);
                }
                iCount++;
            }
            // With no events at all, a single page shows the configured noEventMessage.
            if(iCount == 0){
                BaseComponent[] page = new ComponentBuilder(config.getString("noEventMessage")).create();
                assert bookMeta != null;
                bookMeta.spigot().addPage(page);
            }
            // The title contains "Events History" and the author matches the fixed string, so
            // updateBookEvents can find and replace this book later.
            bookMeta.setTitle("Events History OP");
            bookMeta.setAuthor("TheClockerMan");
            book.setItemMeta(bookMeta);
            if( sender instanceof Player) {
                ((Player) sender).getInventory().addItem(book);
            }
        }else{
            // Non-operator book: only upcoming events, each taking a date line, a message line and
            // a blank line.
            ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
            BookMeta bm = (BookMeta) book.getItemMeta();
            assert bm != null;
            bm.setAuthor("TheClockerMan");
            bm.setTitle("Events History");
            int iLine = 0;
            int iPage = 1;
            int iCount = 0;
            boolean bFirstPass = true;
            StringBuilder sDataPageAll = new StringBuilder();
            String sDataPage = "";
            for (String key : Objects.requireNonNull(eventMessage.getConfigurationSection("events")).getKeys(false)) {
                if (!daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")), false, false).equalsIgnoreCase("")) {
                    if (bFirstPass) {
                        bFirstPass = false;
                    } else if (iLine > 14) {
                        bm.addPage("PAGE " + iPage);
                        bm.setPage(iPage, sDataPage);
                        sDataPageAll.append(sDataPage);
                        sDataPage = "";
                        iPage++;
                        iLine = 0;
                    }
                    String[] a_sDate = Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")).split(" ");
                    // The date is colored with the title color and the message with the subtitle
                    // color; an unknown color name gives "§r", that is, default text.
                    sDataPage += convertColorText(eventMessage.getString("events." + key + ".colorEventTitle")) + a_sDate[0] + "§r\n";
                    iLine++;
                    sDataPage += convertColorText(eventMessage.getString("events." + key + ".colorEventSubtitle")) + eventMessage.getString("events." + key + ".eventMessageSubtitle") + "\n\n";
                    iLine++;
                    iLine++;
                    iCount++;
                }
            }
            // The last, partly filled page is written here because the loop only writes a page
            // when a later event arrives. With nothing upcoming, page 1 holds noEventMessage
            // instead.
            if (iCount > 0) {
                bm.addPage("PAGE " + iPage);
                bm.setPage(iPage, sDataPage);
            } else if (iCount == 0) {
                bm.addPage("PAGE 1");
                sDataPageAll = new StringBuilder(Objects.requireNonNull(config.getString("noEventMessage")));
                bm.setPage(1, sDataPageAll.toString());
            }
            book.setItemMeta(bm);
            if( sender instanceof Player) {
                ((Player) sender).getInventory().addItem(book);
            }
        }
    }
    /**
     * Creates the data folder files from bundled resources where absent, refreshes config.yml and
     * loads all five YAML documents into the fields. Everything else reads config or these
     * documents, which is why onEnable calls this first.
     */
    private void createFiles() throws InvalidConfigurationException {
        File configf = new File(getDataFolder(), "config.yml");
        eventMessagef = new File(getDataFolder(), "eventMessage.yml");
        dataFilef = new File(getDataFolder(),"data.yml");
        tickerFilef = new File(getDataFolder(),"ticker.yml");
        noteFilef = new File(getDataFolder(),"note.yml");
        File fileDestination = null;

        // First run: the bundled config.yml is copied as is. mkdirs also returns false when the
        // folder already exists, and the resulting message is only visible in debug mode.
        if (!configf.exists()) {
            boolean wasSuccessful = configf.getParentFile().mkdirs();
            saveResource("config.yml", false);
            if(!wasSuccessful){
                consoleLog("config.yml creating parentFile was not successful.");
            }
        }else{
            // Existing install: the user's config.yml is copied to config_backup.yml, overwritten
            // with the bundled default, and that default is copied to config_info_Useless.yml. The
            // user's values are merged back further down.
            fileDestination  = new File(getDataFolder(), "config_backup.yml");
            File fileInfo  = new File(getDataFolder(), "config_info_Useless.yml");
            try {
                copyFileUsingStream(configf, fileDestination) ;
                bUpdateConfig = true;
                saveResource("config.yml", true);
                copyFileUsingStream(configf, fileInfo) ;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ticker_helper.yml is replaced from the bundle on every enable, so edits to it do not
        // survive a restart; ticker.yml, eventMessage.yml, data.yml and note.yml are only created
        // when absent.
        saveResource("ticker_helper.yml", true);
        if (!tickerFilef.exists()) {
            boolean wasSuccessful = tickerFilef.getParentFile().mkdirs();
            saveResource("ticker.yml", false);
            if(!wasSuccessful){
                consoleLog("ticker.yml creating parentFile was not successful.");
            }
        }

        if (!eventMessagef.exists()) {
            boolean wasSuccessful = eventMessagef.getParentFile().mkdirs();
            saveResource("eventMessage.yml", false);
            if(!wasSuccessful){
                consoleLog("eventMessage.yml creating parentFile was not successful.");
            }
        }
        if (!dataFilef.exists()) {
            boolean wasSuccessful = dataFilef.getParentFile().mkdirs();
            saveResource("data.yml", false);
            if(!wasSuccessful){
                consoleLog("data.yml creating parentFile was not successful.");
            }
        }
        if (!noteFilef.exists()) {
            boolean wasSuccessful = noteFilef.getParentFile().mkdirs();
            saveResource("note.yml", false);
            if(!wasSuccessful){
                consoleLog("note.yml creating parentFile was not successful.");
            }
        }

        // Fresh documents are loaded from disk; an InvalidConfigurationException from bad YAML
        // propagates to onEnable, which only prints it.
        config = new YamlConfiguration();
        eventMessage = new YamlConfiguration();
        dataFile = new YamlConfiguration();
        noteFile = new YamlConfiguration();
        tickerFile = new YamlConfiguration();
        try {
            config.load(configf);
            eventMessage.load(eventMessagef);
            dataFile.load(dataFilef);
            noteFile.load(noteFilef);
            tickerFile.load(tickerFilef);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Merge step: for every key of the new default, nested keys included and version excepted,
        // the backup's value wins when it is set. Example: a backup with timeZone set keeps that
        // zone, while a key present only in the new default keeps its default value.
        if(bUpdateConfig) {
            YamlConfiguration configB = new YamlConfiguration();
            try {
                assert fileDestination != null;
                configB.load(fileDestination);
                // Matching versions only clear the alert flag; the merge and the save below still
                // run.
                if(Objects.requireNonNull(configB.getString("version")).equalsIgnoreCase(config.getString("version") ))
                    bUpdateConfig = false;
                for (String key : config.getKeys(true)) {
                    if(!key.equalsIgnoreCase("version")) {
                        if(configB.isSet(key))
                            config.set(key, configB.get(key));
                    }
                }
            try {
                config.save(configf);
            } catch (IOException e) {
                e.printStackTrace();
            }

            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports files in the Worlds folder that match no loaded world. The match is a
     * case-insensitive substring test, so a file named world_old.yml counts as belonging to a
     * loaded world named world and is not reported.
     */
    public void sendWarningMessageFileUseless(){
        File dir = new File(getDataFolder() + File.separator + "Worlds");
        File[] directoryListing = dir.listFiles();
        if (directoryListing != null) {
            for (File  sFile : directoryListing) {
                String sFileName = sFile.getName().toLowerCase();
                boolean bExist = false;
                for (World world : Bukkit.getWorlds()) {
                    if (sFileName.contains(world.getName().toLowerCase())) {
                        bExist = true;
                        break;
                    }
                }
                if(!bExist){
                    LOG.info(ANSI_CYAN +" THE CLOCK " + ANSI_RED + " File " + sFile + " useless remove it!" + ANSI_RESET);
                }
            }
        }
    }


        /**
         * Plays the sound at the player's position at that moment, at volume 0.4, after the given
         * delay in ticks.
         */
        private void playSoundToPlayer(Player player, Sound sound,int iDelayTick,float fPitch) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> player.playSound(player.getLocation(), sound, .4f, fPitch),iDelayTick);
    }

    /**
     * When bPlayerEarSound is on, highlights the first online player mentioned in a chat message
     * and plays a chime to them. Words are tested against the player's name, custom name and the
     * last word of the stripped display name; the outer loop stops after the first player with a
     * match.
     */
    @EventHandler
    public void onChat (AsyncPlayerChatEvent e){
        if(config.getBoolean("bPlayerEarSound")) {
            String[] a_sMessage = e.getMessage().split(" ");
            StringBuilder sMessageEnd = new StringBuilder();
            ArrayList<Player> a_playerRec = new ArrayList<>();
            boolean bFound = false;
            for (Player playerOnline : Bukkit.getServer().getOnlinePlayers()) {
                if(bFound){
                    break;
                }
                sMessageEnd = new StringBuilder();
                for (String sWord:a_sMessage){
                    String sCustomName = "";
                    if(playerOnline.getCustomName() != null) {
                        sCustomName = playerOnline.getCustomName();
                    }
                    // Asterisks and color codes are removed and only the last space-separated word
                    // is kept, so a display name carrying a prefix still matches on the bare name.
                    String sDisplayName = ChatColor.stripColor(playerOnline.getDisplayName().replace("*", "").trim());
                    String[] a_separate = sDisplayName.split(" ");
                    sDisplayName = a_separate[a_separate.length - 1];
                    // A word matches when it contains one of the names anywhere, ignoring case:
                    // "@bob," matches a player named Bob.
                    if (sWord.toLowerCase().contains(playerOnline.getName().toLowerCase()) || (!sCustomName.isEmpty() && sWord.toLowerCase().contains(sCustomName.toLowerCase())) || (!sDisplayName.isEmpty() && sWord.toLowerCase().contains(sDisplayName.toLowerCase()))){
                        String sShowName = playerOnline.getName();
                        if(!sCustomName.isEmpty()){
                            sShowName = sCustomName;
                        }else if(!sDisplayName.isEmpty()){
                            sShowName = sDisplayName;
                        }
                        // All three names are removed from the word and the chosen name is put in
                        // front in green, keeping the surrounding text. Example: "hi bob!" with
                        // player Bob becomes "hi §2Bob§r! ". The custom name is preferred over the
                        // display name for the shown form.
                        sWord = sWord.replaceAll("(?i)" + Pattern.quote(playerOnline.getName()),"");
                        sWord = sWord.replaceAll("(?i)" + Pattern.quote(sCustomName),"");
                        sWord = sWord.replaceAll("(?i)" + Pattern.quote(sDisplayName),"");
                        sMessageEnd.append(sCorrectColor).append(sShowName).append(sResetColor).append(sWord).append(" ");
                        a_playerRec.add(playerOnline);
                        bFound = true;
                    }else{
                        sMessageEnd.append(sWord).append(" ");
                    }
                }
            }
            // The rebuilt message ends with an extra space and holds the words of the last player
            // scanned; when nobody matched, these are the original words re-joined.
            e.setMessage(sMessageEnd.toString());
            // A player matched in several words is listed several times and hears the chime once
            // per match.
            for (Player playerRec : a_playerRec){
                if(playerRec != null) {
                    soundChatToPlayer(playerRec);
                }
            }
        }
    }

    /**
     * A two-step chime: guitar and harp together one tick later, then again at tick six with
     * higher pitches.
     */
    private void soundChatToPlayer(Player playerRec) {
        playSoundToPlayer(playerRec, Sound.BLOCK_NOTE_BLOCK_GUITAR,1,0.2f);
        playSoundToPlayer(playerRec, Sound.BLOCK_NOTE_BLOCK_HARP,1,0.1f);
        playSoundToPlayer(playerRec, Sound.BLOCK_NOTE_BLOCK_GUITAR,6,1f);
        playSoundToPlayer(playerRec, Sound.BLOCK_NOTE_BLOCK_HARP,6,0.5f);
    }

    /**
     * Starts the real-time schedule for one world: reads Worlds/<name>.yml, cancels hourly tasks a
     * previous call left for that world, schedules 24 hourly tasks and starts the once-a-second
     * check that keeps in-game-time tasks aligned. Does nothing for a world that is not loaded.
     */
    public void loadScheduleWorlds(String sWorldName) throws InvalidConfigurationException {
        if(returnWorldExist(sWorldName)) {
            LOG.info(ANSI_CYAN +"THE CLOCK"+ANSI_RESET + ANSI_YELLOW + " Started schedule realtime for " + sWorldName + ANSI_RESET);
            // This local file and document shadow the data.yml fields of the same names. The
            // hourly lambdas capture this document, so edits to the world file apply only after
            // this method runs again.
            File dataFilef = new File(getDataFolder() + File.separator + "Worlds", sWorldName + ".yml");
            FileConfiguration dataFile = new YamlConfiguration();
            try {
                dataFile.load(dataFilef);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int iCount = 0;
            for(ArrayList<Integer> aScheduleListrealID:a_aScheduleListRealID){
                // returnArrayKey gives -1 for a world seen for the first time, so nothing is
                // cancelled then.
                if(iCount == returnArrayKey(a_sWorldSync, sWorldName)) {
                    for (int id : aScheduleListrealID) {
                        Bukkit.getScheduler().cancelTask(id);
                    }
                }
                iCount++;
            }
            ArrayList<Integer> aScheduleListRealID = new ArrayList<>();
            ArrayList<Integer> aScheduleListID = new ArrayList<>();
            // One repeating task per hour 0 to 23, each running the command list under
            // hourly.<hour> with this world's players as placeholder targets.
            for (int i = 0; i < 24; i++) {
                int iHour = i;
                int id = scheduleRepeatAtTime(this, () -> {
                    for(String sTask:dataFile.getStringList("hourly." +iHour)){
                        replaceWordInTask(sTask,sWorldName);
                    }
                }, i, null);
                aScheduleListRealID.add(id);
            }
            // All four parallel lists grow by one entry here; the in-game id list starts empty and
            // is filled by schedulerTick.
            a_aScheduleListRealID.add(aScheduleListRealID);
            a_sWorldSync.add(sWorldName);
            a_aScheduleListID.add(aScheduleListID);
            // The tick counter starts from the world's current time, the baseline
            // syncTickScheduleTask compares against.
            a_iTickTimerSync.add(Objects.requireNonNull(Bukkit.getWorld(sWorldName)).getTime());
            LOG.info(ANSI_CYAN +"THE CLOCK"+ANSI_RESET+ ANSI_YELLOW + " Started schedule tick for " + sWorldName + ANSI_RESET);
            // This check runs every 20 ticks for the rest of the server's run.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> syncTickScheduleTask(sWorldName),1,20);
        }
    }

    /**
     * Returns the key of the upcoming event with the earliest date, or "" when none is upcoming or
     * eventMessage.yml has no events section. Past events are filtered out through daySecondleft's
     * empty result.
     */
    public String getCurrentEvent(){
        String returnKey = "";
        long iLastDate = 0;
        if(eventMessage.isConfigurationSection("events")) {
            for (String key : Objects.requireNonNull(eventMessage.getConfigurationSection("events")).getKeys(false)) {
                if (!daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")), false, false).equalsIgnoreCase("")) {
                    String sDateDigits = eventMessage.getString("events." + key + ".eventDate");
                    assert sDateDigits != null;
                    // The fixed-width text YYYY-MM-DD HH:MM:SS becomes the 14-digit number
                    // YYYYMMDDHHMMSS, so comparing these numbers orders dates in time. On equal
                    // dates the first key found is kept.
                    sDateDigits = sDateDigits.replaceAll("-", "").
                            replaceAll(":", "").
                            replaceAll(" ", "");
                    if (returnKey.isEmpty()) {
                        returnKey = key;
                        iLastDate = Long.parseLong(sDateDigits);
                    } else {
                        long iCurrentDate = Long.parseLong(sDateDigits);
                        if (iCurrentDate < iLastDate) {
                            returnKey = key;
                            iLastDate = iCurrentDate;
                        }
                    }
                }
            }
        }
        return returnKey;
    }

    /**
     * Cancels the sign's refresh task unless its stored id is -1, the value held by fixed-label
     * signs and by every sign between enable and updateAllSigns, then deletes the record and saves
     * data.yml.
     */
    private void destroySign(String sSection){
        int iID = dataFile.getInt(sSection + ".task");
        if(iID != -1) {
            Bukkit.getScheduler().cancelTask(iID);
        }
        dataFile.set(sSection, null);
        try {
            dataFile.save(dataFilef);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if(iID != -1) {
            LOG.info(sPluginNameConsole + "#" + iID + " task is now cancelled");
        }
    }

    /**
     * Restarts the refresh task of every stored sign. Records whose block is no longer a sign are
     * deleted; event-book signs (type 4) keep their static text and get no task. Throws when
     * data.yml has no worlds section or a stored world is not loaded.
     */
    private void updateAllSigns (){
        String sSection = "worlds";
        for (String key : Objects.requireNonNull(dataFile.getConfigurationSection("worlds")).getKeys(false)) {
            int X = dataFile.getInt("worlds." + key + ".X");
            int Y = dataFile.getInt("worlds." + key + ".Y");
            int Z = dataFile.getInt("worlds." + key + ".Z");
            String sWorld = dataFile.getString("worlds." + key + ".world");
            assert sWorld != null;
            if(!Objects.requireNonNull(Bukkit.getWorld(sWorld)).getBlockAt(X,Y,Z).getBlockData().getMaterial().toString().contains("_SIGN")) {
                destroySign("worlds." + key);
                continue;
            }
            if(dataFile.getInt("worlds." + key + ".type") == 4){
                continue;
            }
            // Cancelling first keeps a sign from running two refresh tasks after repeated calls.
            Bukkit.getScheduler().cancelTask(dataFile.getInt("worlds." + key + ".task"));
            // Every restarted sign refreshes each second, and its type is read from data.yml on
            // each run.
            int iScheduleID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                        updateSignHour(dataFile.getInt("worlds." + key + ".type"), Objects.requireNonNull(Bukkit.getWorld(sWorld)),X,Y,Z), 1, 20);
            LOG.info(sPluginNameConsole + " Sign at " + sWorld +"(X:"+X+",Y:" +Y+ ",Z:" + Z+ ") is now running");
            dataFile.set("worlds." + key + ".task", iScheduleID);
            }
        try {
            dataFile.save(dataFilef);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * True when either side's given line, with color codes stripped, equals str ignoring case:
     * "§6[TheClock]" matches "[theclock]", so signs already rewritten by updateSignHour are still
     * recognised.
     */
    private boolean isAtLeastOnLineIsEquals(Sign sign, int line, String str){
        SignSide signFront = sign.getSide(Side.FRONT);
        SignSide signBack = sign.getSide(Side.BACK);
        return ChatColor.stripColor(signFront.getLine(line)).equalsIgnoreCase(str) || ChatColor.stripColor(signBack.getLine(line)).equalsIgnoreCase(str);
    }

    public void updateSignHour(Integer iType, World world, int X, int Y,int Z) {
        Block block = world.getBlockAt(X,Y,Z);
        if(block.getType().toString().contains("_SIGN")){
            Sign sign = (Sign)block.getState();
            SignSide signFront = sign.getSide(Side.FRONT);
            SignSide signBack = sign.getSide(Side.BACK);
            if(isAtLeastOnLineIsEquals(sign, 0,"[theclock]")) {
                signFront.setLine(0, "§6[TheClock]");
                signBack.setLine(0, "§6[TheClock]");
                signFront.setLine(1, "§9==========");
                signBack.setLine(1, "§9==========");
                // Type 1 shows real time, 2 the world's in-game time, 3 the countdown to the
                // earliest upcoming event, 4 and 5 fixed labels that onSignClick reads back to
                // choose a command.
                switch (iType) {
                    case 1 -> {
                        signFront.setLine(2, "§2" + returnHour());
                        signBack.setLine(2, "§2" + returnHour());
                        signFront.setLine(3, "§3" + config.getString("SignTitleRealTime"));
                        signBack.setLine(3, "§3" + config.getString("SignTitleRealTime"));
                    }
                    case 2 -> {
                        signFront.setLine(2, "§2" + returnTickHour(world.getTime()));
                        signFront.setLine(3, "§3" + config.getString("SignTitleTimeIngame"));
                        signBack.setLine(2, "§2" + returnTickHour(world.getTime()));
                        signBack.setLine(3, "§3" + config.getString("SignTitleTimeIngame"));
                    }
                    case 3 -> {
                        String key = getCurrentEvent();
                        if (!key.equalsIgnoreCase("")) {
                            signFront.setLine(1, "§9" + daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")), true, false));
                            signFront.setLine(2, "§2" + eventMessage.getString("events." + key + ".eventMessageSubtitle"));
                            signFront.setLine(3, " ");
                            signBack.setLine(1, "§9" + daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")), true, false));
                            signBack.setLine(2, "§2" + eventMessage.getString("events." + key + ".eventMessageSubtitle"));
                            signBack.setLine(3, " ");
                        } else {
                            signFront.setLine(1, "§9==========");
                            signFront.setLine(2, "§2" + config.getString("noEventMessage"));
                            signFront.setLine(3, "§9==========");
                            signBack.setLine(1, "§9==========");
                            signBack.setLine(2, "§2" + config.getString("noEventMessage"));
                            signBack.setLine(3, "§9==========");
                        }
                    }
                    case 4 -> {
                        signFront.setLine(1, "§9===========");
                        signFront.setLine(2, "§2Get Event Book");
                        signFront.setLine(3, "§9===========");
                        signBack.setLine(1, "§9===========");
                        signBack.setLine(2, "§2Get Event Book");
                        signBack.setLine(3, "§9===========");
                    }
                    case 5 -> {
                        signFront.setLine(1, "§9===========");
                        signFront.setLine(2, "§2Get Note");
                        signFront.setLine(3, "§9===========");
                        signBack.setLine(1, "§9===========");
                        signBack.setLine(2, "§2Get Note");
                        signBack.setLine(3, "§9===========");
                    }
                    default ->
                            LOG.info(ANSI_CYAN + "THE CLOCK" + ANSI_RESET + " ERROR in TheClock try Restart your server" + ANSI_RESET);
                }
                // Changes made through the SignSide objects reach the block in the world only when
                // the state is updated.
                sign.update();
            }
        }
    }
    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        if (e.getPlayer().hasPermission("sign.color") && Objects.requireNonNull(ChatColor.stripColor(e.getLine(0))).equalsIgnoreCase("[theclock]")) {
            String secondLine = Objects.requireNonNull(ChatColor.stripColor(e.getLine(1))).toLowerCase();
            switch (secondLine) {
                // eventbook and getevent are both type 4.
                case "realtime", "ingametime", "timeremain", "eventbook", "getevent", "getnote" -> {
                    World world = e.getBlock().getWorld();
                    int iScheduleID;
                    int iType;
                    Block block = e.getBlock();
                    int iX = block.getX(), iY = block.getY(), iZ = block.getZ();
                    // Key format world_X_Y_Z; onBlockBreak and onSignClick build the same key to
                    // find this record.
                    String sSection = "worlds." + world.getName() + "_" + block.getX() + "_" + block.getY() + "_" + block.getZ();
                    if (!dataFile.isConfigurationSection(sSection)) {
                        dataFile.createSection(sSection);
                    } else {
                        // Rewriting a sign at a known position cancels its old task first, so only
                        // one task refreshes it.
                        Bukkit.getScheduler().cancelTask(dataFile.getInt(sSection + ".task"));
                        LOG.info(sPluginNameConsole + "-----> Task #" + dataFile.getInt(sSection + ".task") + " was cancel");
                    }
                    switch (secondLine) {
                        case "realtime" -> {
                            iType = 1;
                            // The world name is read from the record when the task runs; it is
                            // written further down in this same handler, before the first run one
                            // tick later.
                            iScheduleID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                                    updateSignHour(1, Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(dataFile.getString(sSection + ".world")))),iX,iY,iZ), 1, 20);
                        }
                        case "ingametime" -> {
                            iType = 2;
                            iScheduleID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                                    updateSignHour(2, Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(dataFile.getString(sSection + ".world")))),iX,iY,iZ), 1, 20);
                        }
                        case "timeremain" -> {
                            iType = 3;
                            // Countdown signs refresh once a minute, every 1200 ticks.
                            iScheduleID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                                    updateSignHour(3, Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(dataFile.getString(sSection + ".world")))),iX,iY,iZ), 1, 20 * 60);
                        }
                        case "eventbook", "getevent" -> {
                            iType = 4;
                            // Fixed-label signs are drawn once, after a 10-tick delay, and record
                            // -1 because no task keeps running for them.
                            Bukkit.getScheduler().scheduleSyncDelayedTask(this, () ->
                                    updateSignHour(4, Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(dataFile.getString(sSection + ".world")))),iX,iY,iZ), 10);
                            iScheduleID = -1;
                        }
                        case "getnote" -> {
                            iType = 5;
                            Bukkit.getScheduler().scheduleSyncDelayedTask(this, () ->
                                    updateSignHour(5, Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(dataFile.getString(sSection + ".world")))), iX, iY, iZ), 10);
                            iScheduleID = -1;
                        }
                        default -> {
                            e.getPlayer().sendMessage(sPluginNameChat + sWarningColor + "Second line was wrong, must be :" + sResetColor + " realtime, ingametime, timeremain, eventbook");
                            return;
                        }
                    }
                    dataFile.set(sSection + ".world", world.getName());
                    dataFile.set( sSection + ".type", iType);
                    dataFile.set(sSection + ".X", block.getX());
                    dataFile.set(sSection + ".Y", block.getY());
                    dataFile.set(sSection + ".Z", block.getZ());
                    // -1 for fixed-label signs; destroySign skips cancelling for that value.
                    dataFile.set(sSection + ".task", iScheduleID);

                    try {
                        dataFile.save(dataFilef);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    LOG.info(sPluginNameConsole + "-----> Task #" + iScheduleID + " is now running");
                }
                default -> {
                    e.getPlayer().sendMessage(sPluginNameChat + sWarningColor + "Second line was wrong, must be :" + sResetColor + " realtime, ingametime, timeremain, eventbook");
                    return;
                }
            }
        }
    }

    /**
     * Breaking a plugin sign deletes its record; breaking a block that touches a plugin sign on
     * any of its six faces is cancelled with a message to remove the sign first. Both checks apply
     * only to players with sign.color.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        World world = event.getBlock().getWorld();

        if(block.getBlockData().getMaterial().toString().contains("_SIGN")) {
            Sign sign = (Sign) block.getState();
            if (event.getPlayer().hasPermission("sign.color") && isAtLeastOnLineIsEquals(sign, 0, "[theclock]")) {
                destroySign("worlds." + world.getName() + "_" + block.getX() + "_" + block.getY() + "_" + block.getZ());
                event.getPlayer().sendMessage(sPluginNameChat + sWarningColor + "Sign was remove!");
                return;
            }
        }
        BlockFace[] faces = { BlockFace.DOWN, BlockFace.UP, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST };
        for(BlockFace face : faces) {
            Block blockSign = block.getRelative(face);
            if(blockSign.getBlockData().getMaterial().toString().contains("_SIGN")) {
                Sign sign = (Sign) blockSign.getState();
                if (event.getPlayer().hasPermission("sign.color") && isAtLeastOnLineIsEquals(sign, 0, "[theclock]")) {
                    event.getPlayer().sendMessage(sPluginNameChat + sErrorColor + "You need to destroy the sign first!");
                    event.setCancelled(true);
                    return;
                }
            }
        }
    }

    /**
     * Right-clicking a plugin sign: the fixed labels run getevents or getnote as the player, and
     * any other plugin sign with a record has its refresh task restarted. Needs both sign.use and
     * sign.color.
     */
    @EventHandler
    public void onSignClick(PlayerInteractEvent e) {
        if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Player p = e.getPlayer();
        Block b = e.getClickedBlock();
        if(p.hasPermission("sign.use")) {
            assert b != null;
            if (b.getType().toString().contains("_SIGN")) {
                Sign sign = (Sign) b.getState();
                if (e.getPlayer().hasPermission("sign.color") && isAtLeastOnLineIsEquals(sign, 0, "[theclock]")) {
                    if(isAtLeastOnLineIsEquals(sign, 2, "get event book")){
                        p.performCommand("theclock getevents");
                    }else if(isAtLeastOnLineIsEquals(sign, 2, "get note")) {
                        p.performCommand("theclock getnote");
                    }else{
                        String sSection = "worlds." + b.getWorld().getName() + "_" + b.getX() + "_" + b.getY() + "_" + b.getZ();
                        if (dataFile.isConfigurationSection(sSection)) {
                            Bukkit.getScheduler().cancelTask(dataFile.getInt(sSection + ".task"));
                            LOG.info(sPluginNameConsole + "-----> Task #" + dataFile.getInt(sSection + ".task") + " was cancel");
                            sendPluginMessage(p, "§2Sign is Updated");
                            // The restarted task refreshes every second whatever the sign's type,
                            // and reads type, world and position from the record on each run.
                            int iScheduleID = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                                    updateSignHour(dataFile.getInt(sSection + ".type"), Objects.requireNonNull(Bukkit.getWorld(Objects.requireNonNull(dataFile.getString(sSection + ".world")))), dataFile.getInt(sSection + ".X"), dataFile.getInt(sSection + ".Y"), dataFile.getInt(sSection + ".Z")), 1, 20);
                            dataFile.set(sSection + ".task", iScheduleID);
                            try {
                                dataFile.save(dataFilef);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            LOG.info(sPluginNameConsole + " #" + iScheduleID + " is now running");
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a random online player until one is in the named world, recursing with iStep one
     * higher after each miss; draws are independent, so the same player may come up again. With
     * iLimitRandowSearch at 10, draws at steps 0 through 10 can succeed and the draw at step 11
     * returns null. Also null when nobody is online.
     */
    public static Player randomPlayer (String sWorldName,int iStep){

        int iCount = Bukkit.getServer().getOnlinePlayers().size();
        if(iCount > 0){
            int random = new Random().nextInt(iCount);
            Player onlinePlayer = (Player) Bukkit.getServer().getOnlinePlayers().toArray()[random];
            if(iStep > config.getInt("iLimitRandowSearch"))
                return null;
            if(!onlinePlayer.getWorld().getName().equalsIgnoreCase(sWorldName.toLowerCase())) {
                iStep++;
                return randomPlayer(sWorldName, iStep);
            }else {
                return onlinePlayer;
            }
        }
        return null;
    }

    /**
     * Case-insensitive comparison against every loaded world's name.
     */
    public boolean returnWorldExist(String sWorldName){
        for (World worldNow: Bukkit.getServer().getWorlds()) {
            if(worldNow.getName().equalsIgnoreCase(sWorldName.toLowerCase()))
                return true;
        }
        return false;
    }
    /**
     * Index of the first entry equal to sString ignoring case, or -1; used to find a world's slot
     * in the parallel lists.
     */
    public int returnArrayKey(List<String> a_list, String sString){
        int iCount = 0;
        for (String sFind:a_list){
            if(sFind.equalsIgnoreCase(sString.toLowerCase()))
                return iCount;
            iCount++;
        }
        return -1;
    }

    /**
     * Runs every second per world. The counter advanced by createFilesWorld and the world's time
     * stay equal while time flows normally; when they differ, for example after the time is set by
     * command, this world's in-game-time tasks are cancelled and rescheduled from the new time,
     * and the counter takes the world time as its new baseline.
     */
    public void syncTickScheduleTask(String sWorldName){
       int idWorld = returnArrayKey(a_sWorldSync,sWorldName);
       if(returnWorldExist(sWorldName) && a_iTickTimerSync.get(idWorld) != Objects.requireNonNull(Bukkit.getWorld(sWorldName)).getTime()) {
           int iCount = 0;
           // Walks to this world's index in the in-game id list and cancels every task in it.
           for(ArrayList<Integer> aScheduleListID:a_aScheduleListID) {
               if(iCount != idWorld) {
                   iCount++;
               }else{
                   for (int id : aScheduleListID) {
                       Bukkit.getScheduler().cancelTask(id);
                   }
                   break;
               }
           }
           a_iTickTimerSync.set(idWorld,Objects.requireNonNull(Bukkit.getWorld(sWorldName)).getTime());
           try {
               schedulerTick(sWorldName, idWorld);
           } catch (InvalidConfigurationException e) {
               e.printStackTrace();
           }
       }
    }

    /**
     * Runs one ticker command iTickWait ticks later; executeTickerTask passes rising delays to
     * spread a task's commands over consecutive ticks.
     */
    private void replaceWordInTaskDelay(String sTask,String sWorldName,int iTickWait){
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> replaceWordInTask(sTask,sWorldName), iTickWait);
    }
    private void replaceWordInTask(String sTask,String sWorldName){
        boolean bFirstPass = true;
        int iLimit = 9999,iCount = 0;
        // iLimit comes from data.yml; absent or zero means 9999. A positive value also shuffles
        // the offline list so a different subset is picked each time.
        if(dataFile.getInt("iLimit")>0) {
            iLimit = dataFile.getInt("iLimit");
        }
        if(sTask.contains("@al")){
            StringBuilder sPlayerList = new StringBuilder();
            boolean bOnPlayer = false;
            for (Player player : Bukkit.getOnlinePlayers()) {
                if(player.getWorld().getName().equalsIgnoreCase(sWorldName.toLowerCase())) {
                    if(bFirstPass) {
                        bFirstPass = false;
                    }else {
                        sPlayerList.append(", ");
                    }
                    sPlayerList.append(player.getName());
                    bOnPlayer = true;
                }
            }
            if(bOnPlayer) {
                // @al runs once with a comma-separated list of the world's players and is skipped
                // when the world has none.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask.replaceAll("@al", sPlayerList.toString()));
            }
        }else if(sTask.contains("@a")){
            // A command starting with minecraft: is passed through unchanged so the vanilla
            // selector handles @a; otherwise the command runs once per player in the world with @a
            // replaced by that name.
            if(sTask.toLowerCase().startsWith("minecraft:")){
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask);
            }else {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.getWorld().getName().equalsIgnoreCase(sWorldName.toLowerCase())) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask.replaceAll("@a", player.getName()));
                    }
                }
            }
        }else if(sTask.contains("@ol")) {
            // @ol: one run with a comma-separated list of known players who are not online, each
            // name once, at most iLimit names; an empty list is replaced by "-".
            StringBuilder sPlayerList = new StringBuilder();
            ArrayList<String> a_OnlineList = new ArrayList<>();
            ArrayList<String> a_OfflineClean = new ArrayList<>();
            for (Player playerOnline : Bukkit.getOnlinePlayers()) {
                a_OnlineList.add(playerOnline.getName());
            }
            for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
                if(!a_OnlineList.contains(player.getName())){
                    if(!a_OfflineClean.contains(player.getName()))
                        a_OfflineClean.add(player.getName());
                }
            }
            if(dataFile.getInt("iLimit")>0)
                Collections.shuffle(a_OfflineClean);

            boolean bFirstPass1 = true;
            for(String sName:a_OfflineClean){
                if(iCount<iLimit) {
                    if (bFirstPass1) {
                        bFirstPass1 = false;
                    }else{
                        sPlayerList.append(", ");
                    }
                    sPlayerList.append(sName);
                    iCount++;
                }
            }
            if(sPlayerList.toString().equalsIgnoreCase(""))
                sPlayerList = new StringBuilder("-");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask.replaceAll("@ol", sPlayerList.toString()));
        }else if(sTask.contains("@o")) {
            ArrayList<String> a_OnlineList = new ArrayList<>();
            ArrayList<String> a_OfflineClean = new ArrayList<>();
            for (Player playerOnline : Bukkit.getOnlinePlayers()) {
                a_OnlineList.add(playerOnline.getName());
            }
            for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
                if(!a_OnlineList.contains(player.getName())){
                    if(!a_OfflineClean.contains(player.getName()))
                        a_OfflineClean.add(player.getName());
                }
            }

            if(dataFile.getInt("iLimit")>0)
                Collections.shuffle(a_OfflineClean);
            for(String sName:a_OfflineClean){
                if(iCount<iLimit) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask.replaceAll("@o", sName));
                    iCount++;
                }
            }
        }else if(sTask.contains("@r")){
            // @r: passed through for minecraft: commands, otherwise replaced by a random player in
            // the world; nothing runs when randomPlayer returns null.
            if(sTask.toLowerCase().startsWith("minecraft:")){
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask);
            }else {
                Player player = randomPlayer(sWorldName, 0);
                if (player != null) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask.replaceAll("@r", player.getName()));
                }
            }
        }else{
            // No placeholder: dispatched as written.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTask);
        }
    }

    /**
     * Schedules one repeating task per key under timeInGame in Worlds/<name>.yml, each key being a
     * time of day in ticks, and the task runs that key's commands once per in-game day. A key that
     * is not a number throws NumberFormatException, and a file without that section throws
     * NullPointerException.
     */
    public void schedulerTick(String sWorldName,int iID) throws InvalidConfigurationException {
        File dataFilef = new File(getDataFolder()  + File.separator +"Worlds", sWorldName + ".yml");
        FileConfiguration dataFile = new YamlConfiguration();
        try {
            dataFile.load(dataFilef);
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<Integer> aScheduleListID = new ArrayList<>();
        for (String key : Objects.requireNonNull(dataFile.getConfigurationSection("timeInGame")).getKeys(false)) {
            int id = scheduleRepeatAtTickTime(this, () -> {
                for(String sTask:dataFile.getStringList("timeInGame." +key)){
                    replaceWordInTask(sTask,sWorldName);
                }
            }, Long.parseLong(key), null,sWorldName);
            aScheduleListID.add(id);
        }
        // The world's inner id list is emptied and refilled in place, so the list held at index
        // iID stays the one syncTickScheduleTask cancels from.
        a_aScheduleListID.get(iID).clear();
        a_aScheduleListID.get(iID).addAll(aScheduleListID);
    }

    /**
     * Starts the once-a-second monitor that keeps the event broadcast at the right pace, when
     * minutesEventToDisplay is positive and an upcoming event exists; a previous monitor is
     * cancelled first. Signs are restarted in every case.
     */
    private void executeNextEvent(){
        String key = getCurrentEvent();
        if(config.getInt("minutesEventToDisplay") > 0 && !key.equalsIgnoreCase("")) {
            if(taskEventId != -1)
                Bukkit.getScheduler().cancelTask(taskEventId);
            taskEventId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this,() -> {
                String key1 = getCurrentEvent();
                if(!key1.equalsIgnoreCase("")) {
                    // Total whole seconds until the event.
                    int iSecondLeft = Integer.parseInt(daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key1 + ".eventDate")), false, true));
                    // Under 10 seconds the broadcast is restarted with a one-second period, once;
                    // when the next event is again more than 10 seconds away, for example after
                    // the current one has passed, it returns to minutesEventToDisplay×60 seconds,
                    // so 5 configured gives 300 seconds. At exactly 10 seconds neither switch
                    // fires.
                    if (iTaskEventShow != 0 && iSecondLeft < 10 && !bLess10Seconds) {
                        Bukkit.getScheduler().cancelTask(iTaskEventShow);
                        iTaskEventShow = broadcastMessageEvent(1, true);
                        bLess10Seconds = true;
                    } else if (iTaskEventShow != 0 && iSecondLeft > 10 && bLess10Seconds) {
                        Bukkit.getScheduler().cancelTask(iTaskEventShow);
                        iTaskEventShow = broadcastMessageEvent(config.getInt("minutesEventToDisplay") * 60, true);
                        bLess10Seconds = false;
                    } else if (iTaskEventShow == 0) {
                        iTaskEventShow = broadcastMessageEvent(config.getInt("minutesEventToDisplay") * 60, true);
                    }
                }
            },20*4,20);
        }
        updateAllSigns();

    }

    /**
     * Order matters: files and config first, then world setup after 180 ticks, sign tasks after
     * 300 ticks, listener registration, the time zone choice and finally the event countdown.
     */
    public void onEnable(){
        try {
            createFiles();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
        // getCommand returns null for a command the plugin does not declare, so requireNonNull
        // fails enable if either name is absent.
        Objects.requireNonNull(getCommand("theclock")).setTabCompleter(new PersonalTabCompleter(getDataFolder()));
        Objects.requireNonNull(getCommand("tck")).setTabCompleter(new PersonalTabCompleter(getDataFolder()));
        // Per-world files and schedules are set up 180 ticks (nine seconds at full speed) after
        // enable, followed by the report of Worlds files with no loaded world.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
            try {
                createFilesWorld();
                sendWarningMessageFileUseless();
            } catch (InvalidConfigurationException e) {
                e.printStackTrace(); }
        },180);

        if(dataFile.isConfigurationSection("worlds")) {
            // The sign task ids in data.yml are an earlier run's: none of them is this run's to cancel.
            for (String key : Objects.requireNonNull(dataFile.getConfigurationSection("worlds")).getKeys(false))
                dataFile.set("worlds." + key + ".task", -1);
            // Signs get fresh refresh tasks 300 ticks after enable, after the world setup above.
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, this::updateAllSigns,300);
        }
        getServer().getPluginManager().registerEvents(this, this);
        LOG.info(ANSI_GREEN + "------------------------------------------" + ANSI_RESET);
        LOG.info(" ");
        LOG.info(ANSI_CYAN + "THE CLOCK" + ANSI_RESET+ANSI_YELLOW +" by ExampleDev" + ANSI_RESET);
        LOG.info(ANSI_YELLOW+"Version "+ANSI_RESET + ANSI_CYAN + " " + sVersion + ANSI_RESET);
        LOG.info("+++++ "+ ANSI_CYAN + returnHour() +ANSI_RESET + " +++++");
        LOG.info(" ");
        LOG.info(ANSI_GREEN + "-------------------------------------------" + ANSI_RESET);
        if(bUpdateConfig) {
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(" ");
            LOG.info(ANSI_YELLOW + "WE CREATE A CONFIG_BACKUP.YML FILE AND UPDATED CONFIG.YML " + ANSI_RESET);
            LOG.info(ANSI_YELLOW + "Just take a look if all your config is in config.yml" + ANSI_RESET);
            LOG.info(" ");
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
        }
        // validTimeZone accepts only exact Java time zone IDs; a missing or unknown value keeps
        // the built-in default and prints an alert.
        if(validTimeZone(config.getString("timeZone"))){
            sDefaultTimezone = config.getString("timeZone");
        }else{
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(" ");
            LOG.info(ANSI_YELLOW + "YOUR TIME ZONE IS NOT VALID" + ANSI_RESET);
            LOG.info(ANSI_YELLOW + config.getString("timeZone") +" not exist used " + sDefaultTimezone + ANSI_RESET);
            LOG.info(" ");
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
            LOG.info(ANSI_RED + "ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT ALERT " + ANSI_RESET);
        }
        String key = getCurrentEvent();
        if(config.getInt("minutesEventToDisplay") > 0 && !key.equalsIgnoreCase("")) {
            executeNextEvent();
        }
    }

    public void onDisable() {
        LOG.info(sPluginNameConsole + "is now disabled.");
    }

    /**
     * Schedules task to run at the next given hour of the day and then every nextTime ticks. The
     * clock used is the JVM default zone, not sDefaultTimezone. Example: at 14:30 with hour 15 the
     * offset is 1,800,000 ms, i.e. 36,000 ticks; with hour 14 the first run is tomorrow at 14:00.
     */
    public int scheduleRepeatAtTime(Plugin plugin, Runnable task, int hour, Long nextTime) {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        // An hour equal to the current one also moves to tomorrow, since its start has already
        // passed.
        if (cal.get(Calendar.HOUR_OF_DAY) >= hour) {
            cal.add(Calendar.DATE, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long offset = cal.getTimeInMillis() - now;
        // 50 ms per tick assumes 20 ticks per second; on a slower server the task runs later in
        // real time.
        long ticks = offset / 50;

        if(nextTime == null) {
            // 1,728,000 ticks is 24 hours.
            nextTime = 20 * 60 * 60 * 24L;
        }
        return Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, task, ticks,nextTime);
    }

    public String returnTickHour(Long iTime) {
        long iMinute = 0,iHour = 0;
        // tick 0 is 6h00 and one tick lasts 3.6 in-game seconds
        double dSecond = 0.072 * 50 * iTime + 21600.0;
        // Example: tick 1000 gives 3,600 + 21,600 = 25,200 s, i.e. 7h00; tick 18000 gives 86,400
        // s, which wraps to 0h00. Minutes are zero-padded, hours are not.
        iMinute = ((long) (dSecond / 60) % 60);
        iHour = (long) ((dSecond / 60) / 60) % 24;

        String sZero;
        if (iMinute < 10)
            sZero = "0";
        else
            sZero = "";
        return iHour +"h" + sZero + iMinute;
    }

    /**
     * Weather label plus time until the current weather ends: getWeatherDuration is in ticks, so
     * 1500 ticks is 75 s and shows "1min", while 900 ticks is 45 s and shows "45sec". Thunder only
     * counts while a storm is active.
     */
    private String getWeatherInfo(World world){
        String sMessage;
        int iMin = world.getWeatherDuration()/20 / 60;
        int iSecond = world.getWeatherDuration()/20;
        String sTimeLeft =  iMin+ "min";
        if(iMin < 1){
            sTimeLeft =  iSecond+ "sec";
        }
        if (world.hasStorm()){
            if(world.isThundering()) {
                sMessage = "§cStorm";
            }
            else{
                sMessage = "§9Raining";
            }
        }
        else
            sMessage = "§6Sunny";
        return sMessage + " §r" + sTimeLeft;
    }

    /**
     * Date in sDefaultTimezone as YYYY-MM-DD followed by returnHour; Calendar months are 0-based,
     * hence the +1.
     */
    private String returnDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(sDefaultTimezone));
        int iMonth = (calendar.get(Calendar.MONTH) + 1);
        String sMonth = "" + iMonth;
        if(iMonth<10) {
            sMonth = "0" + iMonth;
        }
        int iDay = calendar.get(Calendar.DAY_OF_MONTH);
        String sDay = "" + iDay;
        if(iDay<10) {
            sDay = "0" + iDay;
        }
        String sDatetime = calendar.get(Calendar.YEAR) + "-" + sMonth + "-" + sDay;
        return sDatetime + " " + returnHour();
    }

    /**
     * Hour unpadded, minutes padded: 9:05 gives "9h05".
     */
    public String returnHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(sDefaultTimezone));
        int iMinute = (calendar.get(Calendar.MINUTE));
        String sMinute = "" + calendar.get(Calendar.MINUTE);
        if(iMinute<10) {
            sMinute = "0" + iMinute;
        }
        return calendar.get(Calendar.HOUR_OF_DAY) + "h" + sMinute;
    }

    /**
     * First run waits for the next time the world clock reaches key, then repeats every 24,000
     * ticks, one in-game day. Example: at world time 23,000 a key of 1,000 waits 24,000 - 23,000 +
     * 1,000 = 2,000 ticks; at 500 it waits 500; at exactly 1,000 it waits 0. Throws if the world
     * is not loaded.
     */
    public int scheduleRepeatAtTickTime(Plugin plugin, Runnable task, Long key, Long nextTime,String sWorldName) {
        long ticks = 0;
        if(nextTime == null) {
            nextTime = 20 * 60 * 20L;
        }
        if(Objects.requireNonNull(Bukkit.getWorld(sWorldName)).getTime() > key){
            ticks = nextTime- Objects.requireNonNull(Bukkit.getWorld(sWorldName)).getTime() + key;
        }
        else if(Objects.requireNonNull(Bukkit.getWorld(sWorldName)).getTime()  <= key){
            ticks = key- Objects.requireNonNull(Bukkit.getWorld(sWorldName)).getTime();
        }
        return Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, task, ticks,nextTime);
    }

    public String permissionDenyMessage(String sType){
        return sPluginNameChat + sErrorColor + "Only " + sType + " have this permission";
    }
    /**
     * Only moderators and admins get the sign syntax; others receive the header line alone.
     */
    public String showSignHelp(CommandSender sender){
        String sString =  "\n" + sPluginNameChat + "{SIGN} " + sObjectColor + "=============";
        if (havePermission(sender, "mod")) {
            sString += "\n" + sWarningColor + "[theclock] " + sInfoColor + "<----- First line\n" +
                    sWarningColor + "realtime " + sInfoColor + "<----- Second line\n" +
                    sWarningColor + "\n";
            sString += sWarningColor + "[theclock] " + sInfoColor + "<----- First line\n" +
                    sWarningColor + "ingametime " + sInfoColor + "<----- Second line\n" +
                    sWarningColor + "\n";
            sString += sWarningColor + "[theclock] " + sInfoColor + "<----- First line\n" +
                    sWarningColor + "timeremain " + sInfoColor + "<----- Second line\n" +
                    sWarningColor + "\n";
            sString += sWarningColor + "[theclock] " + sInfoColor + "<----- First line\n" +
                    sWarningColor + "getnote " + sInfoColor + "<----- Second line\n" +
                    sWarningColor + "\n";
            sString +=  sWarningColor + "[theclock] " + sInfoColor + "<----- First line\n" +
                    sWarningColor + "eventbook " + sInfoColor + "<----- Second line\n" +
                    sObjectColor + "============================\n";
        }
        return sString;
    }

    public void showHelp(CommandSender sender, String sTarget){
        HelperInChat helperChat = new HelperInChat(1,sPluginNameChat,sender);
        helperChat.searchByType(sTarget);
        helperChat.renderHelp(sender);
    }
    public void showHelp(CommandSender sender, int iPage){
        HelperInChat helperChat = new HelperInChat(iPage,sPluginNameChat,sender);
        helperChat.renderHelp(sender);
    }

    /**
     * Names the item NOTE in dark blue and sets the given lore lines; the stack passed in is
     * changed and returned.
     */
    private ItemStack createItem(ItemStack item, String[] lore) {
        ItemMeta im = item.getItemMeta();
        assert im != null;
        im.setDisplayName("§1NOTE");
        im.setLore(Arrays.asList(lore));
        item.setItemMeta(im);
        return item;
    }

    /**
     * A single enchanted paper; addUnsafeEnchantment allows levels beyond the normal maximum.
     */
    private ItemStack getItem() {
        ItemStack objStack = createItem(new ItemStack(Material.PAPER), new String[]{"§9This is the", "§2best server.", "§7Look around", "§2the clock!"});
        objStack.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
        objStack.addUnsafeEnchantment(Enchantment.MENDING, 5);
        objStack.setAmount(1);
        return objStack;
    }

    /**
     * Gives the same fixed item on each call; the item carries no stored note.
     */
    private void getRandomNote (Player player) {
        ItemStack objStack = getItem();
        player.getInventory().addItem(objStack);
    }

    /**
     * Shows a temporary sidebar built from the given lines, then restores the main scoreboard
     * after 200 ticks (ten seconds). Each call builds a new board, so a later call replaces an
     * earlier one's sidebar.
     */
    private void createScoreboard(Player p, String[] a_sScoreboard){
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        assert manager != null;
        Scoreboard board = manager.getNewScoreboard();
        Objective objective = board.registerNewObjective("InfoClock", Criteria.DUMMY, "InfoClockJ");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(sPluginNameChat);
        // Scores count down from length+1 so the sidebar, which sorts by score descending, lists
        // the lines in array order. Entries are keyed by their text, so two identical lines share
        // one row.
        int iCount = a_sScoreboard.length+1;
        for(String sMessage:a_sScoreboard ){
            Score score = objective.getScore(sMessage);
            score.setScore(iCount);
            iCount--;
        }
        p.setScoreboard(board);
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,() -> p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard()),200);
    }
    private void getMessageDisabledInConsole(CommandSender sender){
        sender.sendMessage(sPluginNameConsole + "Sorry but this command is disabled in console");
    }

    /**
     * Handles /theclock and /tck. The first argument, lower-cased, picks a subcommand; unknown
     * ones fall through to help page 1. Every branch returns true, so Bukkit never prints the
     * usage text for these commands.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean bTheClock = command.getName().equalsIgnoreCase("theclock") || command.getName().equalsIgnoreCase("tck");
        if (bTheClock) {
            String args0 = "",args1 = "";
            if (args.length > 0)
                args0 = args[0].toLowerCase();
            boolean bSenderIsPlayer = sender instanceof Player;
            // start, stop and groupevents need admin rights or the console; other senders, such as
            // command blocks, pass neither check.
            if(List.of("start", "stop", "groupevents").contains(args0) && !havePermission(sender, "admin") && !havePermission(sender, "console")){
                sender.sendMessage(permissionDenyMessage("OP"));
                return true;
            }
            switch (args0) {
                case "" ,"help"-> {
                    // A numeric second argument is a help page, anything else a help topic.
                    if(args.length > 1 && isNumeric(args[1])){
                        showHelp(sender, Integer.parseInt(args[1]));
                    }else if(args.length > 1){
                        showHelp(sender, args [1]);
                    }else{
                        showHelp(sender, 1);
                    }
                    return true;
                }
                case "start" ->{
                    if(args.length > 1) {
                        executeTickerTask(args[1]);
                        sender.sendMessage(sPluginNameChat + sCorrectColor + args[1] + " activated...");
                    }else{
                        showHelp(sender, "start");
                    }
                    return true;
                }
                case "stop" -> {
                    if(args.length > 1) {
                        stopTickerTask(args[1]);
                        sender.sendMessage(sPluginNameChat + sCorrectColor + args[1] + " stopped...");
                    }else{
                        showHelp(sender, "stop");
                    }
                    return true;
                }
                case "groupevents" ->{
                    // add and remove need a task name as third argument.
                    boolean bPassGroup = args.length >= 3;
                    if (args.length > 1) {
                        args1 = args[1].toLowerCase();
                    }
                    switch (args1) {
                        case "list", "" -> {
                            System.out.println("list call");
                            try {
                                new GuiCMD(sender, "TickerTask", getDataFolder());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        case "add" -> {
                            if (!bPassGroup) {
                                showHelp(sender, "groupevents");
                                return true;
                            }
                            // From the console the new task is bound to the world named "world".
                            String sWorldName = "world";
                            if (bSenderIsPlayer) {
                                Player player = (Player) sender;
                                sWorldName = player.getWorld().getName();
                            }
                            saveDefaultTickerTask(args[2], sWorldName);
                            sender.sendMessage(sPluginNameChat + sCorrectColor + args[2] + " saved...");
                            sender.sendMessage(sPluginNameChat + sInfoColor + "Now go in file " + sObjectColor + "ticker.yml" + sInfoColor + " to edit it!");
                        }
                        case "remove" -> {
                            if (!bPassGroup) {
                                showHelp(sender, "groupevents");
                                return true;
                            }
                            if (!args[2].isEmpty()) {
                                deleteTickerTask(args[2]);
                                sender.sendMessage(sPluginNameChat + sCorrectColor + args[2] + " deleted...");
                            } else {
                                showHelp(sender, "groupevents");
                            }
                        }

                        default -> {
                            showHelp(sender, "groupevents");
                            return true;
                        }
                    }
                    return true;
                }
                case "sign" -> {
                    sender.sendMessage(showSignHelp(sender));
                    return true;
                }
                case "addnote" ->{
                    if(bSenderIsPlayer) {
                        int iCount = 0;
                        StringBuilder sNote = new StringBuilder();
                        boolean bFirstPass = true;
                        // Everything after the subcommand becomes the note text, joined with
                        // single spaces.
                        for (String sSeparateArgs : args) {
                            if (iCount > 0) {
                                if (bFirstPass) {
                                    bFirstPass = false;
                                } else {
                                    sNote.append(" ");
                                }
                                sNote.append(sSeparateArgs);
                            }
                            iCount++;
                        }
                        addNote((Player) sender, sNote.toString());
                    }else{
                        LOG.warning(sPluginNameConsole + " add note cannot call from the console.");
                    }
                    return true;
                }
                case "getnote" ->{
                    if(!bSenderIsPlayer){
                        getMessageDisabledInConsole(sender);
                        return true;
                    }
                    // Admins get the note list; others get the fixed paper item.
                    if(havePermission(sender, "admin")) {
                        getNote(sender);
                    }else{
                        getRandomNote((Player) sender);
                    }
                    return true;
                }
                case "deletenote" ->{
                    if(!bSenderIsPlayer){
                        getMessageDisabledInConsole(sender);
                        return true;
                    }
                    if(!havePermission(sender, "admin")) {
                        sendPluginMessage(sender,sPluginNameChat + sErrorColor + "Permission deny. Need Admin to do that!");
                        return true;
                    }
                    // A missing or non-numeric number is refused here, so deleteNote only sees
                    // integers from 1 up.
                    if(args.length < 2 || !isNumeric(args[1])){
                        sendPluginMessage(sender, sPluginNameChat + sErrorColor + "Cannot find this note... Are you sending a number?");
                        return true;
                    }
                    int iNote = Integer.parseInt(args[1]);
                    if(iNote<1){
                        sendPluginMessage(sender, sPluginNameChat + sErrorColor + "Well... Nice try! This note will never exist.");
                        return true;
                    }

                    deleteNote(sender, iNote);
                    return true;

                }
                case "addevent" -> {
                    if(!bSenderIsPlayer){
                        getMessageDisabledInConsole(sender);
                        return true;
                    }
                    if (havePermission(sender, "admin")) {
                        // Arguments: name, date, time, title color, subtitle color, then the
                        // message as every remaining word. Example: addevent party YYYY-MM-DD
                        // HH:MM:SS gold blue See you there stores the message "See you there".
                        if (args.length > 5) {
                            int iCount = 0;
                            StringBuilder sMessage = new StringBuilder();
                            boolean bFirstPass = true;
                            for (String sSeparateArgs : args) {
                                if (iCount > 5) {
                                    if (bFirstPass) {
                                        bFirstPass = false;
                                    } else {
                                        sMessage.append(" ");
                                    }
                                    sMessage.append(sSeparateArgs);
                                }
                                iCount++;
                            }
                            addEvent((Player) sender, args[1], args[2] + " " + args[3], args[4], args[5], sMessage.toString());
                        } else {
                            showHelp(sender,1);
                        }
                        return true;
                    }
                    // A non-admin gets no reply.
                    return true;
                }
                case "deleteevent" ->{
                    if(!bSenderIsPlayer){
                        getMessageDisabledInConsole(sender);
                        return true;
                    }
                    if (havePermission(sender, "admin")) {
                        if (args.length > 1)
                            args1 = args[1];
                        if (args1.equalsIgnoreCase("")) {
                            showHelp(sender, 1);
                        } else {
                            deleteEvent((Player) sender, args1);
                        }
                    }
                    return true;
                }

                case "getcurrenttime" -> {
                    if (sender instanceof Player player) {
                      updateBossBarServerTime(player);
                    }else{
                        sender.sendMessage(sPluginNameConsole + ANSI_YELLOW+returnHour()+ANSI_RESET);
                    }
                    return true;
                }
                case "getingametime" -> {
                    if (sender instanceof Player player) {
                        updateBossBarIngameTime(player);
                    }else{
                        for (World world : Bukkit.getWorlds()) {
                            sender.sendMessage(sPluginNameConsole + ANSI_YELLOW+world.getName()+ " " + ANSI_RESET+ returnTickHour(world.getTime()));
                        }
                    }
                    return true;
                }
                case "getevents" -> {
                    if(!bSenderIsPlayer){
                        getMessageDisabledInConsole(sender);
                        return true;
                    }
                    consoleLog("getEvents called...");
                    // A held event book is swapped for a fresh one; only when none is held is a
                    // new one given.
                    if(!updateBookEvents((Player)sender)){
                        getBookEvents(sender);
                    }
                    return true;
                }
                case "getinfo" -> {
                    if(!bSenderIsPlayer){
                        getWeatherInfoAllWorld(sender);
                        return true;
                    }
                    createScoreboardInfo((Player) sender);
                    return true;
                }
                case "getremaintime" -> {
                    String key = getCurrentEvent();
                    if(key.equalsIgnoreCase("")) {
                        sendPluginMessage(sender,sPluginNameChat+config.getString("noEventMessage"));
                        return true;
                    }
                    // A console caller gets nothing further once an event exists.
                    if( sender instanceof Player player) {
                        getEventMessage(player, false);
                    }
                    return true;
                }
                case "loadmissworld" -> {
                    if(!havePermission(sender, "admin")&&!havePermission(sender, "console")){
                            sender.sendMessage(permissionDenyMessage("OP"));
                        return true;
                    }
                    try {
                        // createFilesWorld returns true when no world file had to be created;
                        // worlds not yet scheduled are scheduled either way.
                        if (createFilesWorld()) LOG.info(sPluginNameConsole + " No update needed!");
                    } catch (InvalidConfigurationException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                case "broadcastworld" -> {
                    // Players need moderator rights; every non-player sender passes, which lets
                    // ticker commands dispatched as the console use this subcommand.
                    if(bSenderIsPlayer && havePermission(sender, "mod")) {
                        consoleLog("mod permission");
                    }else if(!bSenderIsPlayer){
                        consoleLog("console permission");
                    }else{
                        sender.sendMessage(permissionDenyMessage("MOD"));
                        return true;
                    }
                    if(args.length < 3) {
                        showHelp(sender,1);
                        return true;
                    }
                    String sWorldName = args[1].toLowerCase();
                    StringBuilder sMessage = new StringBuilder();
                    int iCount = 0;
                    // Words from the third argument on form the message, with & turned into the
                    // section sign so color codes work.
                    for (String str : args) {
                        if(iCount > 1)
                            sMessage.append(str.replace("&", "§")).append(" ");
                        iCount++;
                    }
                    for (Player p:Bukkit.getOnlinePlayers()) {
                        if (p.getWorld().getName().equalsIgnoreCase(sWorldName)) {
                            p.sendMessage(sMessage.toString());
                        }
                    }
                    return true;
                }
                case "rocketstar" -> {
                    if (!havePermission(sender, "mod")) {
                        sender.sendMessage(permissionDenyMessage("MOD"));
                        return true;
                    }
                    if (args.length < 3) {
                        showHelp(sender, 1);
                        return true;
                    }
                    // Bukkit.getPlayer looks up online players by name; an unknown name gives
                    // null.
                    Player player = Bukkit.getPlayer(args[1].toLowerCase());
                    int iNumberFire = 0;
                    try {
                        iNumberFire = Integer.parseInt(args[2].toLowerCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A count that is zero or not a number, or an unknown player, shows help
                    // instead.
                    if(iNumberFire == 0 || player == null){
                        showHelp(sender, 1);
                        return true;
                    }
                    sendManyRocketinAir(player,iNumberFire);

                    return true;
                }
            }
            showHelp(sender, 1);
            return true;
        }
        return false;
    }

    /**
     * Exact match against Java's list of time zone IDs; a null argument returns false.
     */
    public boolean validTimeZone(String timezone) {
        return Arrays.asList(TimeZone.getAvailableIDs()).contains(timezone);
    }

    /**
     * Parses YYYY-MM-DD HH:MM:SS as a time in sDefaultTimezone and describes how long until it; a
     * time now or past gives "". Otherwise the text lists up to three units from years down to
     * seconds, each as a leading space, the number and the configured word. With bReturnOnlySecond
     * the total whole seconds are returned instead, for future times only.
     */
    public String daySecondleft(String dateToValidate, boolean bSmallFormat,boolean bReturnOnlySecond) {
        String sReturn;
        String[] a_parts = dateToValidate.split(" ");
        String[] partsDate = a_parts[0].split("-");
        // Calendar months are 0-based, so the month is lowered by one.
        int iYear = Integer.parseInt(partsDate[0]), iMonth = Integer.parseInt(partsDate[1]) -1, iDay = Integer.parseInt(partsDate[2]);
        String[] partsHour = a_parts[1].split(":");
        int iHour = Integer.parseInt(partsHour[0]),iMinute = Integer.parseInt(partsHour[1]),iSecond = Integer.parseInt(partsHour[2]);


        long now;
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(sDefaultTimezone));
        now = cal.getTimeInMillis();
        // clear resets the fields but keeps the time zone, so the event time is read in
        // sDefaultTimezone like now.
        cal.clear();

        cal.set(iYear, iMonth, iDay,iHour, iMinute, iSecond);
        long offset = cal.getTimeInMillis() - now;
        sReturn = "";
        if(offset > 0) {
            int iMax = 0;
            long iCalculateSec = 1000;
            long iCalculateMinute = iCalculateSec*60;
            long iCalculateHour = iCalculateMinute*60;
            long iCalculateDays = iCalculateHour*24;
            // Months count as 30 days and years as 360, so figures drift over long spans; years
            // are also taken modulo 100.
            long iCalculateMonth = iCalculateDays*30;
            long iCalculateYear = iCalculateMonth*12;

            long years = (offset / iCalculateYear) % 100;
            if(years>0) {
                if(bSmallFormat) {
                    sReturn += " " + years + Objects.requireNonNull(config.getString("sYears")).charAt(0);
                }else {
                    // Each unit word in config is a format pattern whose %s receives "s" for
                    // values above 1; the short form keeps only its first character.
                    sReturn += " " + years + " " + String.format(Objects.requireNonNull(config.getString("sYears")), (years > 1 ? "s" : ""));
                }
                iMax++;
            }
            long months = (offset / iCalculateMonth) % 12;
            if(months>0){
                if(bSmallFormat) {
                    sReturn += " " + months + Objects.requireNonNull(config.getString("sMonths")).charAt(0);
                }else{
                    sReturn += " " + months + " " + String.format(Objects.requireNonNull(config.getString("sMonths")), (months>1?"s":""));
                }
                iMax++;
            }
            int days = (int) (offset / iCalculateDays % 30);
            if(days>0) {
                if (bSmallFormat) {
                    sReturn += " " + days + Objects.requireNonNull(config.getString("sDays")).charAt(0);
                } else {
                    sReturn += " " + days + " " + String.format(Objects.requireNonNull(config.getString("sDays")), ((days > 1 ? "s" : "")));
                }
                iMax++;
            }
            int hours = (int) (offset / iCalculateHour % 24);
            // Years, months and days show whenever nonzero; hours and minutes only while fewer
            // than three units are shown. Example: 93,784,000 ms is 1 day, 2 hours, 3 minutes and
            // 4 seconds, and shows day, hours and minutes, dropping the seconds.
            if(iMax<3 && hours>0){
                if(bSmallFormat) {
                    sReturn += " " + hours + Objects.requireNonNull(config.getString("sHours")).charAt(0);
                }else{
                    sReturn += " " + hours + " " + String.format(Objects.requireNonNull(config.getString("sHours")), ((hours > 1 ? "s" : "")));
                }
                iMax++;
            }
            int minutes = (int) (offset / iCalculateMinute % 60);
                if(iMax<3 && minutes>0) {
                    if(bSmallFormat) {
                        sReturn += " " + minutes + Objects.requireNonNull(config.getString("sMinutes")).charAt(0);
                    }else{
                        sReturn += " " + minutes + " " + String.format(Objects.requireNonNull(config.getString("sMinutes")), ((minutes>1?"s":"")));
                    }
                    iMax++;
                }
                int seconds = (int) (offset / iCalculateSec) % 60;
            // Seconds fill in whenever fewer than three units were shown, even when zero: exactly
            // one hour shows one hour and 0 seconds.
            if(iMax < 3) {
                if(bSmallFormat) {

                    sReturn += " " + seconds + Objects.requireNonNull(config.getString("sSeconds")).charAt(0);
                }else{
                    sReturn += " " + seconds + " " + String.format(Objects.requireNonNull(config.getString("sSeconds")), ((seconds>1?"s":"")));
                }
                }

            if(bReturnOnlySecond){
                return "" + (offset / iCalculateSec);
            }
        }
        else{
            sReturn="";
        }
        return sReturn;
    }

    /**
     * Like convertColorText but case-insensitive, and an unknown name gives "" so no code is
     * prepended. A null name throws, which is why callers wrap the value in requireNonNull.
     */
    private String returnChatColor(String sColor){
        return switch (sColor.toLowerCase()) {
            case "black" -> "§0";
            case "dark_blue" -> "§1";
            case "dark_green" -> "§2";
            case "dark_aqua" -> "§3";
            case "dark_red" -> "§4";
            case "dark_purple" -> "§5";
            case "gold", "orange" -> "§6";
            case "gray" -> "§7";
            case "dark_gray" -> "§8";
            case "blue" -> "§9";
            case "green" -> "§a";
            case "aqua" -> "§b";
            case "red" -> "§c";
            case "light_purple" -> "§d";
            case "yellow" -> "§e";
            case "white" -> "§f";
            default -> "";
        };
    }

    /**
     * Announces the upcoming event, if any. With showEventMessageTitle, a title and subtitle
     * command is dispatched for this player; otherwise a one-off broadcast is scheduled ten
     * seconds later and every online player gets the event sidebar now.
     */
    public void getEventMessage(Player player, boolean bWelcomeMessage){
        String key = getCurrentEvent();
        if(!key.equalsIgnoreCase("")) {
                    String sDate = daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key + ".eventDate")), false,false);
                    String sMessage = "" + eventMessage.getString("events." + key + ".eventMessageSubtitle"); // Message
                    if (config.getBoolean("showEventMessageTitle")) {
                        // The title text is the countdown and its color the stored color name,
                        // which the JSON color field takes as is.
                        String sTitleCommand = "title " + player.getName() + " title [{\"text\":\"" + sDate + "\",\"color\":\"" + eventMessage.getString("events." + key + ".colorEventTitle") + "\"}]"; // date
                        String sSubtitleCommand = "title " + player.getName() + " subtitle [{\"text\":\"" + eventMessage.getString("events." + key + ".eventMessageSubtitle") + "\",\"color\":\"" + eventMessage.getString("events." + key + ".colorEventSubtitle") + "\"}]"; // Message
                        // Waits 8 seconds on join, after the welcome title shown at 2 seconds, so
                        // the event title follows it; 2 seconds otherwise.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sTitleCommand);
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), sSubtitleCommand);
                        }, (bWelcomeMessage ? 8 : 2) * 20);
                    } else {
                        broadcastMessageEvent(10,false);
                        displayScoardboardEvent(sDate, sMessage);
                    }
                }
            }

    /**
     * Shows the event sidebar to every online player through createScoreboard.
     */
    private void displayScoardboardEvent(String lineOne,String lineTwo){
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The two dash separator lines differ by a trailing dot so they stay distinct sidebar
            // rows.
            String[] a_sMessage = new String[]{config.getString("currentEvent")+"!","§0.", "§d--------------------", sObjectColor + lineOne, "§d--------------------.", sObjectColor + lineTwo,"§0."};
            createScoreboard(p, a_sMessage);
        }
    }

    /**
     * Schedules the event broadcast: chat lines plus sidebar for all players. Repeating runs start
     * after one tick and recur every iSecond seconds; one-shot runs fire after iSecond seconds.
     * Each run looks up the current event again, so it follows a change of the next event. Returns
     * the scheduler id, or 0 when no event is upcoming now.
     */
    private int broadcastMessageEvent(int iSecond, boolean bRepeat){
        String key = getCurrentEvent();
        if(!key.equalsIgnoreCase("")) {
            if(bRepeat) {
                return Bukkit.getScheduler().scheduleSyncRepeatingTask(this,() -> {
                    String key1 = getCurrentEvent();
                        if(!key1.equalsIgnoreCase("")) {
                            String sDate = daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key1 + ".eventDate")), false, false);
                            String lineOne = returnChatColor(Objects.requireNonNull(eventMessage.getString("events." + key1 + ".colorEventTitle"))) + sDate;
                            String lineTwo = returnChatColor(Objects.requireNonNull(eventMessage.getString("events." + key1 + ".colorEventSubtitle"))) + eventMessage.getString("events." + key1 + ".eventMessageSubtitle");
                            Bukkit.broadcastMessage(sCorrectColor + "======================================");
                            Bukkit.broadcastMessage(lineOne);
                            Bukkit.broadcastMessage(lineTwo);
                            Bukkit.broadcastMessage(sCorrectColor + "======================================");
                            displayScoardboardEvent(lineOne, lineTwo);
                        }
                },1,iSecond*20L);
            }else{
                return Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
                    String key1 = getCurrentEvent();
                    if(!key1.equalsIgnoreCase("")) {
                        String sDate = daySecondleft(Objects.requireNonNull(eventMessage.getString("events." + key1 + ".eventDate")), false, false);
                        String lineOne = returnChatColor(Objects.requireNonNull(eventMessage.getString("events." + key1 + ".colorEventTitle"))) + sDate;
                        String lineTwo = returnChatColor(Objects.requireNonNull(eventMessage.getString("events." + key1 + ".colorEventSubtitle"))) + eventMessage.getString("events." + key1 + ".eventMessageSubtitle");
                        Bukkit.broadcastMessage(sCorrectColor + "======================================");
                        Bukkit.broadcastMessage(lineOne);
                        Bukkit.broadcastMessage(lineTwo);
                        Bukkit.broadcastMessage(sCorrectColor + "======================================");
                        displayScoardboardEvent(lineOne,lineTwo);
                    }
                },iSecond*20L);
            }
        }
        return 0;
    }

    /**
     * On join: optional welcome title after 40 ticks, the event title or sidebar, repeating boss
     * bar clocks and a refreshed event book.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        boolean bWelcomeMessage = false;

        if (config.getBoolean("showWelcomeMessage")) {
            bWelcomeMessage = true;
            // %s is filled with the player name when the task runs; the configured texts go into
            // the JSON text field.
            String sTitleCommand = "title %s title [{\"text\":\"" + config.getString("MessageLoginTitle") + "\",\"color\":\"gold\"}]";
            String sSubtitleCommand = "title %s subtitle [{\"text\":\"" + config.getString("MessageLoginSubTitle") + "\",\"color\":\"blue\"}]";
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(sTitleCommand, player.getName(), player.getName()));
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(sSubtitleCommand,player.getName(),(returnHour())));
            },40);
        }

        // In debug mode each join starts a reminder repeating every 300 ticks, which only messages
        // one fixed account name.
        if(isDebugMode) {
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
                if (player.getName().equalsIgnoreCase("exampledev")) {
                    sendPluginMessage( player,sPluginNameChat + sErrorColor + "DEBUG MODE IS ON... DONT FORGET TO TURN IT OFF");
                    LOG.warning(sPluginNameConsole + "DEBUG MODE IS ON... DONT FORGET TO TURN IT OFF");
                }
            }, 20,5*60);
        }
        getEventMessage(player,bWelcomeMessage);

        if(config.getBoolean("showBossBarClock")) {
            // The server clock reappears every minute from 6 seconds after join, the in-game clock
            // every minute from 16 seconds; both ids are kept for onPlayerQuit.
            a_playerClockTask.put(player.getUniqueId() + "Clock", Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                    updateBossBarServerTime(player), 120, 20 * 60));
        }

        if(config.getBoolean("showBossBarIngameClock")) {
            a_playerClockTask.put(player.getUniqueId() + "IngameClock", Bukkit.getScheduler().scheduleSyncRepeatingTask(this,() ->
                    updateBossBarIngameTime(player) ,320, 20 * 60));
        }
        // A book held from an earlier session is swapped for one with the current events.
        updateBookEvents(player);
    }

    /**
     * Shows the server time in the player's boss bar: updates every second, each resetting a
     * 200-tick hide delay, and the updater is cancelled after 200 ticks, so the bar stays up about
     * ten seconds after its last update.
     */
    public void updateBossBarServerTime(Player player){
        int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                updateBossBar(player,"Clock","TimeServer: " + returnHour(), org.bukkit.boss.BarColor.RED, BarStyle.SEGMENTED_20, BarFlag.PLAY_BOSS_MUSIC,1.0,200), 0, 20);
        Bukkit.getScheduler().scheduleSyncDelayedTask(this,() -> Bukkit.getScheduler().cancelTask(taskId),200);
    }
    /**
     * Same for in-game time, but updated every tick with a one-tick hide delay, so the bar
     * disappears right after the 200-tick updater ends. Both methods use the type "Clock" and so
     * share one bar.
     */
    public void updateBossBarIngameTime(Player player){
        int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
                updateBossBar(player,"Clock","InGameTime: " + returnTickHour(player.getWorld().getTime()), org.bukkit.boss.BarColor.RED, BarStyle.SEGMENTED_20, BarFlag.PLAY_BOSS_MUSIC,1.0,1), 1, 1);
        Bukkit.getScheduler().scheduleSyncDelayedTask(this,() -> Bukkit.getScheduler().cancelTask(taskId),200);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        for (String sType : new String[]{"Clock", "IngameClock"}) {
            Integer taskId = a_playerClockTask.remove(event.getPlayer().getUniqueId() + sType);
            if(taskId != null)
                Bukkit.getScheduler().cancelTask(taskId);
        }
    }

    /**
     * Shows or updates the boss bar stored under player UUID + sType and schedules it to hide
     * after iDelay ticks. Style and flag take effect only when the bar is first created; later
     * calls change color, title and progress. A progress of 1.0 fills the bar.
     */
    public void updateBossBar(Player player,String sType,String sTitle, org.bukkit.boss.BarColor barColor, org.bukkit.boss.BarStyle barStyle, org.bukkit.boss.BarFlag barFlag, double dPercentLvlUp, int iDelay){
        ObjBossBar bossBar = new ObjBossBar();
        String sKeyBossbar = player.getUniqueId()+sType;
        if(!bossBarManagement.isKeyIdExist(sKeyBossbar)) {
            bossBar.createBossBar(player, sTitle, barColor, barStyle, barFlag);
            bossBarManagement.setBossBar(sKeyBossbar, bossBar);
        }else{
            bossBar = bossBarManagement.getBossBar(sKeyBossbar);
        }
        bossBar.getBossBar().setColor(barColor);
        bossBar.getBossBar().setTitle(sTitle);
        bossBar.getBossBar().setVisible(true);
        bossBar.getBossBar().setProgress(dPercentLvlUp);

        ObjBossBar shownBossBar = bossBar;
        // The previous hide task is cancelled so only the newest delay counts.
        if(a_hiddingBar.containsKey(sKeyBossbar)) {
            Bukkit.getScheduler().cancelTask(a_hiddingBar.get(sKeyBossbar));
            a_hiddingBar.remove(sKeyBossbar);
        }
        int taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this,() ->
        {
            shownBossBar.getBossBar().setVisible(false);
            a_hiddingBar.remove(sKeyBossbar);
        }, iDelay);
        // The entry for this key was removed just above, so the new id is stored; the hide task
        // removes it again when it runs.
        a_hiddingBar.putIfAbsent(sKeyBossbar,taskId);
    }

    /**
     * Spawns iNumberTime fireworks around the player, each 5 to 9 blocks up and -10 to 9 blocks
     * off on X and Z. A negative count spawns nothing since the loop does not run.
     */
    private void sendManyRocketinAir(Player player,int iNumberTime){
        for(int i=0; i<iNumberTime;i++){
            int iX = new Random().nextInt(20)-10;
            int iY = new Random().nextInt(5)+5;
            int iZ = new Random().nextInt(20)-10;
            spawnFireworks(player.getLocation().add(iX,iY,iZ),iNumberTime);
        }
    }



    /**
     * Spawns after a random delay of 20 to iCount+19 ticks, spreading a salvo over time; iCount
     * must be positive for nextInt.
     */
    public void spawnFireworks(Location loc, int iCount){
        int iDelayTick = new Random().nextInt(iCount)+20;
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
        Firework fw = (Firework) Objects.requireNonNull(loc.getWorld()).spawnEntity(loc, EntityType.FIREWORK);
        FireworkMeta fwm = fw.getFireworkMeta();
        Color[] a_color = {Color.LIME,Color.AQUA,Color.ORANGE,Color.RED};
        int iTarget = (new Random().nextInt(a_color.length));
        fwm.setPower(2);
        fwm.addEffect(FireworkEffect.builder().withColor(a_color[iTarget]).flicker(true).build());
        // The random color effect and power 2 reach the second firework through setFireworkMeta;
        // the first one is detonated at once.
        Firework fw2 = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
        fw2.setFireworkMeta(fwm);
        fw.detonate();
        },iDelayTick);
    }

    /**
     * For each loaded world: writes a default Worlds/<name>.yml when absent and starts its
     * schedules unless a_sWorldSync already lists it. Returns true when no file was created.
     * loadmissworld can call it again; each call starts one more per-tick counter task covering
     * only the worlds that call scheduled.
     */
    private boolean createFilesWorld() throws InvalidConfigurationException {
        boolean bNoUpdate = true;
        List<String> a_sWorldSyncAfterEnable = new ArrayList<>();
        for (World world : Bukkit.getServer().getWorlds()) {
            File dataFilef = new File(getDataFolder() + File.separator +"Worlds" , world.getName() + ".yml");
            if(!dataFilef.exists()) {
                boolean isCreated = dataFilef.getParentFile().mkdirs();
                if(!isCreated)
                    consoleLog("unable to create dir in createFilesWorld");
                GetDefaultData getDefaultData = new GetDefaultData();
                try {
                    File file = new File(getDataFolder() + File.separator +"Worlds" + File.separator + world.getName() + ".yml");
                    FileWriter fileWriter = new FileWriter(file, StandardCharsets.UTF_8);
                    fileWriter.write(getDefaultData.getStringData(world.getName()));
                    fileWriter.flush();
                    fileWriter.close();
                    LOG.info(ANSI_CYAN+"THE CLOCK"+ANSI_RESET + " Created " + world.getName() + ".yml");
                    bNoUpdate = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            boolean bLoadSchedule = true;
            for(String sWorldThere:a_sWorldSync){
                if(sWorldThere.equalsIgnoreCase(world.getName().toLowerCase())){
                    bLoadSchedule = false;
                    break;
                }
            }
            if(bLoadSchedule) {
                loadScheduleWorlds(world.getName());
                a_sWorldSyncAfterEnable.add(world.getName());
            }
        }
        // Advances each new world's counter by one per tick, as the world clock moves. At 24000 it
        // wraps to 0, and a value of 0 is reset from the world's time on the next tick, which
        // realigns the counter after each wrap.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->{
            for(String sWorld:a_sWorldSyncAfterEnable){
                int iKey = returnArrayKey(a_sWorldSync,sWorld);
                if(a_iTickTimerSync.get(iKey) == 0){
                    a_iTickTimerSync.set(iKey, Objects.requireNonNull(Bukkit.getWorld(sWorld)).getTime());
                }else if(a_iTickTimerSync.get(iKey) == 24000){
                    a_iTickTimerSync.set(iKey,0L);
                }else{
                    a_iTickTimerSync.set(iKey,(a_iTickTimerSync.get(iKey)+1));
                }
            }
        },1,1);
        return bNoUpdate;
    }

    /**
     * Console form of getinfo: the weather line for every world.
     */
    private void getWeatherInfoAllWorld(CommandSender sender){
        for ( World world : Bukkit.getWorlds()) {
            sender.sendMessage(world.getName() + ": " + getWeatherInfo(world));
        }
    }

    /**
     * Builds a new sidebar with date and time, a blank line and the weather of the player's world.
     * titleInfo uses & for color codes; an empty value gives the default title and an absent one
     * throws.
     */
    private void setBoardInfo(Player p){
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        assert manager != null;
        Scoreboard board = manager.getNewScoreboard();
        Objective objective = board.registerNewObjective("TheClock", Criteria.DUMMY, "theclockJ");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        String sTitleInfo = Objects.requireNonNull(config.getString("titleInfo")).replace('&', '§');
        if(sTitleInfo.equals(""))
            sTitleInfo = "[TheClock] INFOS";
        objective.setDisplayName( sTitleInfo );
        String[] a_sScoreboard = {"§9" + returnDateTime(),
                " ",
                getWeatherInfo(p.getWorld())
        };
        int iCount = a_sScoreboard.length+1;
        for(String sMessage:a_sScoreboard ){
            Score score = objective.getScore(sMessage);
            score.setScore(iCount);
            iCount--;
        }
        p.setScoreboard(board);
    }

    /**
     * Refreshes the info sidebar at 0, 1, 2 and 3 seconds so time and weather stay current, then
     * restores the main scoreboard at 4 seconds.
     */
    private void createScoreboardInfo(Player p){
        setBoardInfo(p);
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,() -> setBoardInfo(p),20);
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,() -> setBoardInfo(p),40);
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,() -> setBoardInfo(p),60);
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,() -> p.setScoreboard(Objects.requireNonNull(Bukkit.getScoreboardManager()).getMainScoreboard()),80);
    }
    /**
     * Logs only in debug mode.
     */
    private static void	consoleLog(String sMessage){
        if(TheClock.isDebugMode)
            LOG.info("TCK: "+ sMessage);
    }

    /**
     * Players are checked by role; the console passes only the "console" check; any other sender,
     * such as a command block, passes none.
     */
    private boolean havePermission(CommandSender sender, String sType){
        if(sender instanceof Player) {
            return havePermission((Player) sender,sType);
        }else if(sender instanceof ConsoleCommandSender){
            return sType.equalsIgnoreCase("console");
        }
        return false;
    }
    /**
     * Operators and theclock.admin holders are admins, and moderator includes admin. "normal"
     * always passes; an unknown type logs a warning and fails.
     */
    private boolean havePermission( Player p, String sType){
        boolean bAdmin = p.isOp() || p.hasPermission("theclock.admin");
        boolean bMod = bAdmin || p.hasPermission("theclock.mod");

        return switch (sType) {
            case "console" -> false;
            case "normal" -> true;
            case "mod" -> bMod;
            case "admin" -> bAdmin;
            default -> {
                LOG.warning("[theClock] " + sType + " is not define in permission in helperChat near 3389");
                yield  false;
            }
        };
    }


    @EventHandler
    private void inventoryClick(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();

        // Empty slots and air are ignored.
        if(e.getCurrentItem()==null||e.getCurrentItem().getType().equals(Material.AIR))return;
       // Lower-casing leaves the codes §6§l unchanged, so only the word itself is matched without
       // regard to case.
       if(Objects.requireNonNull(e.getCurrentItem().getItemMeta()).getDisplayName().toLowerCase().contains( "§6§ltask ")){
            e.setCancelled(true);
            boolean bActivate = ChatColor.stripColor(Objects.requireNonNull(e.getCurrentItem().getItemMeta().getLore()).get(0)).equals("Activated");
           String sTask = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(1));
            p.closeInventory();
            if(!bActivate) {
                executeTickerTask(sTask);
                p.playSound(p.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1, 4);
                p.sendMessage(sPluginNameChat + sCorrectColor + "Activated " + sTask);
            }else{
                stopTickerTask(sTask);
                p.playSound(p.getLocation(), Sound.BLOCK_BEACON_DEACTIVATE, 0.9f, 4);
                p.sendMessage(sPluginNameChat + sCorrectColor + "Desactivated " + sTask);
            }
           // The task GUI is reopened two ticks after the closeInventory call above, once the
           // start or stop has been written to ticker.yml.
           Bukkit.getScheduler().scheduleSyncDelayedTask(this,() -> {
               try {
                   new GuiCMD(p, "TickerTask", getDataFolder());
               } catch (IOException e1) {
                   e1.printStackTrace();
               }
           },2);
        }
    }
}
