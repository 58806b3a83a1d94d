/*
 * Builds and prints the in-chat help for the plugin's commands. The constructor decides what the
 * sender may see and fills two parallel lists in a fixed order, one of short titles and one of
 * clickable text components: admin commands first, then mod commands, then everyday commands.
 * renderHelp then prints one page of eight components with previous and next links. If
 * searchByType has set a filter, it instead prints every component whose title matches, regardless
 * of page. The index the two lists share is what ties a title to its component, so every entry
 * must be added to both in step.
 */
package com.torvolix.theclock;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class HelperInChat {

    /**
     * Empty means no filter, and renderHelp pages through the full list.
     */
    private String sType = "";
    /**
     * Requested page; renderHelp clamps it into range and keeps the clamped value.
     */
    private int iPage;

    private final String sPluginNameChat;
    private final List<String> a_sComponentTitle;
    private final List<TextComponent> a_textComponent;

    public HelperInChat(int iPage, String sPluginNameChat, CommandSender sender){
        this.iPage = iPage;
        this.sPluginNameChat = sPluginNameChat;
        this.a_sComponentTitle = new ArrayList<>();
        this.a_textComponent =  new ArrayList<>();

        getHelpByPermission(sender);
    }
    /**
     * Must be called before renderHelp to switch it from paging to search. The match is a
     * case-insensitive substring of the title, so note finds addNote, getNote and deleteNote.
     */
    public void searchByType(String sType){
        this.sType = sType;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it breaks the index
     * pairing with the components.
     */
    public List<String> getComponentTitle(){
       return this.a_sComponentTitle;
    }

    /**
     * SUGGEST_COMMAND only places sMessageSuggest in the chat input for the user to finish, which
     * suits commands that need arguments; hovering shows sOverText.
     */
    private TextComponent getTextComponentSuggestCommandHelp(String sMessage, String sMessageSuggest, String sOverText){
        TextComponent textComponent = new TextComponent(sMessage);
        textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, sMessageSuggest));
        textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(sOverText)));
        return textComponent;
    }

    /**
     * A player is checked by rank, and the console passes only the console type. Any other sender,
     * such as a command block, passes none, so its help lists stay empty.
     */
    private boolean havePermission(CommandSender sender, String sType){
        if(sender instanceof Player){
            return havePermission(((Player) sender),sType);
        }else if(sender instanceof ConsoleCommandSender){
            return sType.equalsIgnoreCase("console");
        }
        return false;
    }

    private boolean havePermission(Player p, String sType){
        // Op or theclock.admin counts as admin, and admin implies mod, so an op passes admin, mod
        // and normal. For a player, console is always false and normal is always true.
        boolean bAdmin = p.isOp() || p.hasPermission("theclock.admin");
        boolean bMod = bAdmin || p.hasPermission("theclock.mod");

        switch (sType){
            case "console":
                return false;
            case "admin":
                return bAdmin;
            case "mod":
                return bMod;
            case "normal":
                return true;
            // Reached only for a type name not handled above; it logs a warning and denies.
            default:
                TheClock.LOG.warning("[theClock] "+sType+" is not define in permission in helperChat near 91");
                return false;
        }
    }

    /**
     * RUN_COMMAND runs sCommand at once on click, which is how the page links work.
     */
    private TextComponent getTextComponentCommandHelp(String sMessage, String sCommand, String sOverText){
        TextComponent textComponent = new TextComponent(sMessage);
        textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, sCommand));
        textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(sOverText)));
        return textComponent;
    }

    private void getHelpByPermission(CommandSender sender){

        boolean isConsole = this.havePermission(sender, "console");
        boolean isAdmin = this.havePermission(sender, "admin");

        boolean isMod = this.havePermission(sender, "mod");
        boolean isNormal = this.havePermission(sender, "normal");

        // The groups hold 9 admin entries, 3 mod entries and 5 normal entries. The console passes
        // all three tests and gets all 17, as does an op. A player with only theclock.mod gets 8,
        // and a plain player gets 5.
        if(isConsole || isAdmin) {

            this.a_sComponentTitle.add("addEvent");
            String sErrorColor = "§c";
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock AddEvent [EventName] [Date] [Hour] [Color_Title] [Color_Subtitle] [message]", "/theclock AddEvent ", "Click to start adding an event"));

            this.a_sComponentTitle.add("deleteEvent");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock DeleteEvent [EventName]", "/theclock DeleteEvent ", "Click to delete an event"));

            this.a_sComponentTitle.add("addNote");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock addNote [Your Note Here]", "/theclock addNote ", "Click to start adding a note"));

            this.a_sComponentTitle.add("getNote");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock getNote", "/theclock getNote", "Click to get the list of notes"));

            this.a_sComponentTitle.add("deleteNote");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock deleteNote [noteNumber]", "/theclock deleteNote ", "Click to start deleting a note"));

            this.a_sComponentTitle.add("loadMissWorld");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock loadMissWorld", "/theclock loadMissWorld", "Click to load missing world"));

            this.a_sComponentTitle.add("groupEvents");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock groupEvents [list/add/remove] [groupName]", "/theclock groupEvents ", "Click to manage groupEvents"));

            this.a_sComponentTitle.add("start");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock start [NameOfGroupEvents]", "/theclock start ", "Click to start a group of events"));

            this.a_sComponentTitle.add("stop");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sErrorColor + "/theclock stop [NameOfGroupEvents]", "/theclock stop ", "Click to stop a group of events"));
        }

        if(isConsole || isMod) {
            this.a_sComponentTitle.add("broadcastWorld");
            String sWarningColor = "§6";
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sWarningColor + "/theclock broadcastWorld [world] [message]", "/theclock broadcastWorld ", "Click to broadcast a specific world!"));

            this.a_sComponentTitle.add("rocketStar");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sWarningColor + "/theclock rocketStar [player] [NumberFireWorks]", "/theclock rocketStar ", "Click spawn fireworks over a player!"));

            this.a_sComponentTitle.add("sign");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sWarningColor + "/theclock sign", "/theclock sign", "List of signs!"));
        }

        if(isConsole || isNormal){

            this.a_sComponentTitle.add("help");
            String sCorrectColor = "§2";
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sCorrectColor+"/theclock help", "/theclock help", "This help!"));

            this.a_sComponentTitle.add("getCurrentTime");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sCorrectColor+"/theclock getCurrentTime", "/theclock getCurrentTime", "Click for the current time!"));

            this.a_sComponentTitle.add("getRemainTime");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sCorrectColor+"/theclock getRemainTime", "/theclock getRemainTime", "Click for the event time!"));

            this.a_sComponentTitle.add("getEvents");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sCorrectColor+"/theclock getEvents", "/theclock getEvents", "Click to get all future events!"));

            this.a_sComponentTitle.add("getInfo");
            this.a_textComponent.add(getTextComponentSuggestCommandHelp(sCorrectColor+"/theclock getInfo", "/theclock getInfo", "Click to get more info!"));
        }
    }

    /**
     * Render help to a player or the console
     *
     * @param sender running command
     */
    public void renderHelp(CommandSender sender){

        boolean isConsole = sender instanceof ConsoleCommandSender;

        // Pages are clamped low first, then high. With 17 entries the page count is ceil(17 / 8) =
        // 3, so a request for page 5 shows page 3. With no entries the count is 0, and the page
        // ends at 0.
        if(iPage < 1) iPage = 1;

        int iMaxPerPage = 8;
        int iMaxPage = (int) Math.ceil((float) this.a_textComponent.size()/iMaxPerPage);

        if(iPage > iMaxPage) iPage = iMaxPage;

        String extraLine = "\n";
        if(isConsole) extraLine = "";
        sender.sendMessage(extraLine);
        String sObjectColor = "§5";
        sender.sendMessage(this.sPluginNameChat + "p." + iPage + sObjectColor+ " ==============================" +extraLine);

        if(!isConsole) {
            sender.sendMessage("Pass your mouse over text below");
        }

        // The previous-page link is sent only to players, and never on page 1.
        if(!isConsole && iPage != 1) sender.spigot().sendMessage(getTextComponentCommandHelp("§7<<<"+" Last page", "/theclock help "+(iPage-1), "Go to previous page"));

        if(this.sType.isEmpty()) {
           int iCount = 0;
           for(TextComponent t : this.a_textComponent){
               boolean isSendable = false;
               // Page p shows indices (p-1)*8 through p*8-1, so with 17 entries page 2 shows 8 to
               // 15 and page 3 shows only index 16.
               if(iPage == 1 && iCount < iMaxPerPage) isSendable = true;
               else if(iPage > 1 && iCount >= (iPage-1)*iMaxPerPage && iCount < iPage*iMaxPerPage) isSendable = true;

               if(isSendable) sender.spigot().sendMessage(t);
               iCount++;
           }


           // The console cannot click, so it gets a plain line to type, while players get a
           // clickable link. Neither appears on the last page.
           if(isConsole && iPage != iMaxPage) sender.sendMessage("theclock help " + (iPage+1) + " ## Next page");
           else if(iPage != iMaxPage) sender.spigot().sendMessage(getTextComponentCommandHelp("§7Next page >>>", "/theclock help " + (iPage+1), "Go to next page"));

        } else {
            int iCount = 0;
            boolean bFindSomething = false;
            // Walks titles and components by the same index; the search ignores iPage and can
            // print any number of entries.
            for(String s : this.a_sComponentTitle){
                 if(s.toLowerCase().contains(this.sType.toLowerCase())){
                     sender.spigot().sendMessage(this.a_textComponent.get(iCount));
                     bFindSomething = true;
                 }
                iCount++;
            }

            if(!bFindSomething)sender.sendMessage("§4Sorry but nothing was found!");
        }

        sender.sendMessage(sObjectColor+ "=============================================\n");
    }
}
