/*
 * Supplies tab completions for the theclock and tck commands. The suggestions depend on how many
 * arguments have been typed and on the first argument. Each call first rereads ticker.yml from the
 * data folder, so task names under "tasks" match what the file holds at that moment. Permissions
 * decide which first-level commands appear. Later positions draw on fixed arrays, loaded worlds,
 * online players, HelperInChat titles or the current date and time. Returning null lets Bukkit
 * fall back to its default completion, while an empty list offers nothing.
 */
package com.torvolix.theclock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PersonalTabCompleter implements TabCompleter {
	/**
	 * First-level commands offered to every sender.
	 */
	String[] a_sLevel_1 = {"help", "getCurrentTime", "getIngameTime", "getRemainTime", "getEvents", "getInfo"};
	/**
	 * Offered only to senders who have the mod permission but are not admins.
	 */
	String[] a_sLevel_1_mod = {"broadcastWorld", "rocketStar", "sign"};
	/**
	 * Admin first-level list, shown before the shared list; it has no entries in common with
	 * a_sLevel_1, so admins never see a name twice.
	 */
	String[] a_sLevel_1_op = {"addEvent", "addNote", "broadcastWorld", "deleteEvent", "deleteNote", "getNote",
            "groupEvents", "loadMissWorld", "rocketStar", "sign", "start", "stop"};
	String[] a_sHolidayEvent = {"Christmas", "Easter", "EarthDay", "HappyBirthday", "HappyNewYear", "ValentinesDay"};
	/**
	 * Colour names offered for both the fifth and the sixth argument of addEvent.
	 */
	String[] a_sColor = {"black", "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple", "gold", "orange", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white"};
	String[] a_sHolidayMessage = {"Merry Christmas", "Miamy Chocolate", "Love Earth", "Happy birthday", "Happy New Year", "Love is in the air"};
	/**
	 * Folder holding ticker.yml, which is read again on every completion request.
	 */
	private final File dataFolder;

	public PersonalTabCompleter(File dataFolder) {
		this.dataFolder = dataFolder;
	}
	
	/**
	 * Returns matching suggestions for the argument currently being typed, which is the last
	 * element of args.
	 */
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		// Ops count as admins even without the permission node.
		boolean bAdmin = sender.isOp() || sender.hasPermission("theclock.admin");
		// Admins count as mods too; their op list below already holds every mod-level entry.
		boolean bMod = bAdmin || sender.hasPermission("theclock.mod");
		List<String> list = new ArrayList<>();

		// A missing or malformed file prints a stack trace and leaves the configuration empty, so
		// task-name suggestions then come back empty instead of failing.
		File tickerFilef = new File(dataFolder, "ticker.yml");
		FileConfiguration tickerFile = new YamlConfiguration();

		try {
			tickerFile.load(tickerFilef);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}

		// Only the two names below are handled; any other command gets null.
		switch (cmd.getName().toLowerCase()) {
			case "theclock": case "tck":
				switch (args.length) {
					case 1:
						// First params
						if (bAdmin)
							for (String sLevel1 : a_sLevel_1_op)
								if (args[0].equalsIgnoreCase("") || sLevel1.toLowerCase().startsWith(args[0].toLowerCase()))
									list.add(sLevel1);
						if (bMod && !bAdmin)
							for (String sLevel1 : a_sLevel_1_mod)
								if (args[0].equalsIgnoreCase("") || sLevel1.toLowerCase().startsWith(args[0].toLowerCase()))
									list.add(sLevel1);
						for (String sLevel1 : a_sLevel_1)
							if (args[0].equalsIgnoreCase("") || sLevel1.toLowerCase().startsWith(args[0].toLowerCase()))
								list.add(sLevel1);
					break;
					case 2:
						// Second params
						ConfigurationSection taskConfig;
						switch (args[0].toLowerCase()) {
							case "help":
								// Titles from HelperInChat are added as they are, without the
								// prefix filter used elsewhere.
								HelperInChat helperChat = new HelperInChat(1, "\u00a76[\u00a79TheClock\u00a76]\u00a7r ", sender);
								list.addAll(helperChat.getComponentTitle());
							break;
							case "addevent":
								for (String sHolidayEvent : a_sHolidayEvent)
									if (args[1].equalsIgnoreCase("") || sHolidayEvent.toLowerCase().startsWith(args[1].toLowerCase()))
										list.add(sHolidayEvent);
							break;
							case "broadcastworld":
								for (World world : Bukkit.getServer().getWorlds()) {
									String sWorldName = world.getName();
									if (args[1].equalsIgnoreCase("") || sWorldName.toLowerCase().startsWith(args[1].toLowerCase()))
										list.add(sWorldName);
								}
							break;
							case "groupevents":
								String[] a_sChoiceGroupEvents = {"list", "add", "remove"};
								for (String s : a_sChoiceGroupEvents)
									if (args[1].equalsIgnoreCase("") || s.toLowerCase().startsWith(args[1].toLowerCase()))
										list.add(s);
							break;
							case "rocketstar":
								for (Player player : Bukkit.getServer().getOnlinePlayers()) {
									String sPlayerName = player.getName();
									if (args[1].equalsIgnoreCase("") || sPlayerName.toLowerCase().startsWith(args[1].toLowerCase()))
										list.add(sPlayerName);
								}
							break;
							case "start": case "stop":
								// getKeys(false) returns only the direct children of "tasks". The
								// isConfigurationSection check keeps requireNonNull from throwing
								// when the section is absent.
								taskConfig = tickerFile.getConfigurationSection("tasks");
								if (tickerFile.isConfigurationSection("tasks"))
									for (String key: Objects.requireNonNull(taskConfig).getKeys(false))
										if (args[1].equalsIgnoreCase("") || key.toLowerCase().startsWith(args[1].toLowerCase()))
											list.add(key);
							break;
							default:
								// An unrecognised first argument yields null rather than an empty
								// list.
								return null;
						}
					break;
					case 3:
						// Third params
						switch (args[0].toLowerCase()) {
							case "addevent":
								Calendar cal = Calendar.getInstance();
								int iYear = cal.get(Calendar.YEAR);
								// Calendar.MONTH counts from zero, so index 2 becomes 3 and is
								// padded to "03"; day 5 likewise becomes "05".
								int iMonth = cal.get(Calendar.MONTH) + 1;
								int iDay = cal.get(Calendar.DAY_OF_MONTH);
								list.add(iYear + "-" + ((iMonth < 10) ? "0" + iMonth : iMonth) + "-" + ((iDay < 10) ? "0" + iDay : iDay));
								list.add(iYear + "-02-14");
								list.add(iYear + "-12-25");
								// New Year's Day belongs to the following year, hence iYear + 1.
								list.add((iYear + 1) + "-01-01");
							break;
							case "groupevents": // groupevents add <fakeChoiceName>
								switch (args[1].toLowerCase()) {
									case "add":
										String[] a_sChoiceName = {"fakeChoice"};
										for (String s : a_sChoiceName)
											if (args[2].equalsIgnoreCase("") || s.toLowerCase().startsWith(args[2].toLowerCase()))
												list.add(s);
									break;
									case "remove":
										// Removal suggests existing task keys, filtered by the
										// third argument.
										taskConfig = tickerFile.getConfigurationSection("tasks");
										if (tickerFile.isConfigurationSection("tasks"))
											for (String key: Objects.requireNonNull(taskConfig).getKeys(false))
												if (args[2].equalsIgnoreCase("") || key.toLowerCase().startsWith(args[2].toLowerCase()))
													list.add(key);
									break;
								}
							break;
							case "rocketstar":
								// Counts appear only before typing starts; once any character is
								// entered, nothing is suggested.
								if (args[2].equalsIgnoreCase("")) {
									list.add("1");
									list.add("5");
									list.add("10");
									list.add("20");
									list.add("50");
									list.add("100");
								}
							break;
							default:
								return null;
						}
					break;
					case 4:
						// Fourth params
						if (!args[1].isEmpty())
							switch (args[0].toLowerCase()) {
								case "addevent":
									list.add("00:00:00");
									// Times offset from now, in minutes, alongside midnight.
									list.add(getHour(5));
									list.add(getHour(10));
									list.add(getHour(20));
									list.add(getHour(30));
								break;
								default:
									return null;
							}
					break;
					case 5:
						// Fifth params
						if (!args[1].isEmpty())
							switch (args[0].toLowerCase()) {
								case "addevent":
									for (String sColor : a_sColor)
										if (args[4].equalsIgnoreCase("") || sColor.toLowerCase().startsWith(args[4].toLowerCase()))
											list.add(sColor);
								break;
								// Unlike positions two to four, other commands here return an
								// empty list instead of null.
								default:
									// Nothing
							}
					break;
					case 6:
						// Sixth params
						if (!args[1].isEmpty())
							switch (args[0].toLowerCase()) {
								case "addevent":
									for (String sColor : a_sColor)
										if (args[5].equalsIgnoreCase("") || sColor.toLowerCase().startsWith(args[5].toLowerCase()))
											list.add(sColor);
								break;
								default:
									// Nothing
							}
					break;
					case 7:
						// Seventh params
						if (!args[1].isEmpty())
							switch (args[0].toLowerCase()) {
								case "addevent":
									for (String sHolidayMessage : a_sHolidayMessage)
										if (args[6].equalsIgnoreCase("") || sHolidayMessage.toLowerCase().startsWith(args[6].toLowerCase()))
											list.add(sHolidayMessage);
								break;
								default:
									// Nothing
							}
					break;
					// Eight or more arguments get null.
					default:
						return null;
				}
			break;
			default:
				return null;
		}
		return list;
	}

	/**
	 * Formats the time iMinutes from now as HH:mm:ss in the default time zone, zero-padding each
	 * field; at 23:50:07, getHour(20) gives "00:10:07" because the hour wraps past midnight. The
	 * cast to long keeps the millisecond product from overflowing int for large offsets.
	 */
	@SuppressWarnings("SameParameterValue")
	private String getHour(int iMinutes) {
		Calendar cal = Calendar.getInstance();
		Date now = cal.getTime();
		cal.setTimeInMillis(now.getTime() + ((long) iMinutes * 60 * 1000));
		int iHour = cal.get(Calendar.HOUR_OF_DAY);
		int iMinute = cal.get(Calendar.MINUTE);
		int iSecond = cal.get(Calendar.SECOND);
		return ((iHour < 10) ? "0" + iHour : iHour) + ":" + ((iMinute < 10) ? "0" + iMinute : iMinute) + ":" + ((iSecond < 10) ? "0" + iSecond : iSecond);
	}

}
