/*
 * A small working replacement of the app's API server, which can't be had here: the club's state,
 * kept in memory, and the routes the app calls.
 */
package com.teltalio.club.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltalio.club.server.ClubServer.Refusal;
import com.teltalio.club.server.ClubServer.Request;
import com.teltalio.club.server.ClubServer.Route;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Users, follows, photos with their tags, likes and comments, questions, answers and votes,
 * notifications, reports and uploads. Ids come from one counter, so a newer item always has a
 * larger id; lists are pages of PAGE items, by last id, by time mark or by page index.
 */
public class ClubData {

	static final int PAGE = 10;

	/** The club's plain pages, by path: a title and a text. */
	private static final Map<String, String[]> PAGES = Map.of(
			"/page/contact.html", new String[] { "Contact us", "Write to the club's administrators through the app's chat." },
			"/page/policy.html", new String[] { "Terms and privacy",
					"Members keep their photos, questions and answers polite. The club keeps your phone number private." });

	final Map<String, Route> routes = new HashMap<String, Route>();
	/** Every line the server logs; the verification codes are read from here, there being no SMS. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	/** The phone numbers of administrators, and of VIP members written vip:<phone>. */
	private final Set<String> phones;
	private final Random random = new Random();
	private long lastId;
	private long lastTime;

	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final List<OAuth> oauths = new ArrayList<OAuth>();
	private final List<Follow> follows = new ArrayList<Follow>();
	private final Map<Long, Photo> photos = new LinkedHashMap<Long, Photo>();
	private final List<Like> likes = new ArrayList<Like>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final Map<Long, Question> questions = new LinkedHashMap<Long, Question>();
	private final Map<Long, Answer> answers = new LinkedHashMap<Long, Answer>();
	private final Map<String, Integer> votes = new HashMap<String, Integer>();
	private final List<Notification> notifications = new ArrayList<Notification>();
	private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private final Map<String, Long> chatTokens = new HashMap<String, Long>();
	/** For the IM replacement: each user's undelivered messages, and whom each user blacklisted. */
	private final Map<Long, List<JsonObject>> inboxes = new HashMap<Long, List<JsonObject>>();
	private final Map<Long, Set<Long>> blacklists = new HashMap<Long, Set<Long>>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final JsonObject catalog;
	private final byte[] placeholder;

	static class User {
		long id;
		String phone, password, name, pic, province, city, district, carname, carbrandpic, carseriespic;
		int sex, vip, admin, districtId, carbrand, carseries;
		boolean frozen, shutUp;
	}

	static class OAuth {
		long id, userId;
		String way, oauthId, name;
	}

	static class Follow {
		long id, from, to;
	}

	static class Photo {
		long id, userId, time;
		String pic, message;
		JsonArray tags = new JsonArray();
	}

	static class Like {
		long id, photoId, userId, time;
	}

	static class Comment {
		long id, photoId, userId, time;
		Long replyTo;
		String message;
	}

	static class Question {
		long id, userId, time;
		String question, attach;
	}

	static class Answer {
		long id, questionId, userId, time;
		String answer;
	}

	static class Notification {
		long id, to, from, targetId, time;
		int type;
		String photo, question, comment;
	}

	ClubData(Set<String> phones) throws IOException {
		this.phones = phones;
		try (InputStream in = getClass().getResourceAsStream("catalog.json")) {
			catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		try (InputStream in = getClass().getResourceAsStream("placeholder.png")) {
			placeholder = in.readAllBytes();
		}
		userRoutes();
		photoRoutes();
		wikiRoutes();
		otherRoutes();
		chatRoutes();
	}

	/** The bytes of an upload or of the catalogue's picture at that path, or null. */
	synchronized byte[] file(String path) {
		path = path.replaceAll("@!.*$", "");
		if (path.equals("/static/placeholder.png")) {
			return placeholder;
		} else if (PAGES.containsKey(path)) {
			return ("<html><body><h1>" + PAGES.get(path)[0] + "</h1><p>" + PAGES.get(path)[1] + "</p></body></html>")
					.getBytes(StandardCharsets.UTF_8);
		}
		return uploads.get(path);
	}

	private void route(String path, Route route) {
		routes.put(path, route);
	}

	private void log(String line) {
		log.add(line);
		System.out.println("[server] " + line);
	}

	private long nextId() {
		return ++lastId;
	}

	/** Now, but always later than the last time given, so that time marks page exactly. */
	private long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	private static Refusal refuse(String message) {
		return new Refusal(2, message);
	}

	private User me(Request request) {
		User user = request.session.userId == null ? null : users.get(request.session.userId);
		if (user == null) {
			throw new Refusal(3, "Please log in first.");
		}
		return user;
	}

	private User user(long id) {
		return known(users.get(id), "No such user.");
	}

	/** The item looked up, or a refusal with the message when there is none. */
	private static <T> T known(T item, String message) {
		if (item == null) {
			throw refuse(message);
		}
		return item;
	}

	private static String required(Request request, String name) {
		String value = request.param(name);
		if (value == null || value.trim().isEmpty()) {
			throw refuse("Missing " + name + ".");
		}
		return value;
	}

	private static String hash(String password) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
					.digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private void notify(long to, long from, int type, long targetId, String photo, String question, String comment) {
		if (to == from) {
			return;
		}
		Notification notification = new Notification();
		notification.id = nextId();
		notification.to = to;
		notification.from = from;
		notification.type = type;
		notification.targetId = targetId;
		notification.time = now();
		notification.photo = photo;
		notification.question = question;
		notification.comment = comment;
		notifications.add(notification);
	}

	/** Up to PAGE items with an id (or time) below the mark, largest first. */
	private static <T> List<T> page(Stream<T> items, java.util.function.ToLongFunction<T> key, long mark) {
		return items.filter(item -> key.applyAsLong(item) < mark).sorted(Comparator.comparingLong(key).reversed())
				.limit(PAGE).collect(Collectors.toList());
	}

	private static <T> List<T> pageAt(List<T> items, int page) {
		return items.stream().skip((long) page * PAGE).limit(PAGE).collect(Collectors.toList());
	}

	private static JsonArray array(List<?> items, java.util.function.Function<Object, JsonElement> view) {
		JsonArray array = new JsonArray();
		for (Object item : items) {
			array.add(view.apply(item));
		}
		return array;
	}

	// ---- JSON views, in the shapes of the app's entities

	JsonObject userJson(User user) {
		JsonObject json = new JsonObject();
		json.addProperty("id", user.id);
		json.addProperty("name", user.name);
		json.addProperty("pic", user.pic);
		json.addProperty("sex", user.sex);
		json.addProperty("vip", user.vip);
		json.addProperty("admin", user.admin);
		JsonObject address = new JsonObject();
		address.addProperty("province", user.province);
		address.addProperty("city", user.city);
		address.addProperty("district", user.district);
		address.addProperty("districtId", user.districtId);
		json.add("address", address);
		JsonObject car = new JsonObject();
		car.addProperty("carbrand", user.carbrand);
		car.addProperty("carseries", user.carseries);
		car.addProperty("carname", user.carname);
		car.addProperty("carbrandpic", user.carbrandpic);
		car.addProperty("carseriespic", user.carseriespic);
		json.add("car", car);
		json.addProperty("followerNum", follows.stream().filter(f -> f.to == user.id).count());
		json.addProperty("followingNum", follows.stream().filter(f -> f.from == user.id).count());
		json.addProperty("questionNum", questions.values().stream().filter(q -> q.userId == user.id).count());
		json.addProperty("answerNum", answers.values().stream().filter(a -> a.userId == user.id).count());
		return json;
	}

	private JsonObject followJson(Follow follow) {
		JsonObject json = new JsonObject();
		json.addProperty("id", follow.id);
		json.add("fromUser", userJson(users.get(follow.from)));
		json.add("toUser", userJson(users.get(follow.to)));
		return json;
	}

	private JsonObject photoJson(Photo photo) {
		JsonObject json = new JsonObject();
		json.addProperty("id", photo.id);
		json.addProperty("pic", photo.pic);
		json.add("user", userJson(users.get(photo.userId)));
		json.addProperty("time", photo.time);
		json.addProperty("message", photo.message);
		List<Like> photoLikes = likes.stream().filter(l -> l.photoId == photo.id).collect(Collectors.toList());
		json.addProperty("likeNum", photoLikes.size());
		json.add("likeList", array(page(photoLikes.stream(), l -> l.id, Long.MAX_VALUE), l -> likeJson((Like) l)));
		json.add("tagList", photo.tags);
		List<Comment> photoComments = comments.stream().filter(c -> c.photoId == photo.id).collect(Collectors.toList());
		json.addProperty("commentNum", photoComments.size());
		json.add("commentList", array(page(photoComments.stream(), c -> c.id, Long.MAX_VALUE), c -> commentJson((Comment) c, true)));
		return json;
	}

	private JsonObject likeJson(Like like) {
		JsonObject json = new JsonObject();
		json.addProperty("id", like.id);
		json.add("user", userJson(users.get(like.userId)));
		json.addProperty("time", like.time);
		return json;
	}

	private JsonObject commentJson(Comment comment, boolean withReply) {
		JsonObject json = new JsonObject();
		json.addProperty("id", comment.id);
		json.add("user", userJson(users.get(comment.userId)));
		json.addProperty("time", comment.time);
		json.addProperty("message", comment.message);
		Comment reply = comment.replyTo == null ? null : find(comments, c -> c.id == comment.replyTo);
		if (withReply && reply != null) {
			json.add("comment", commentJson(reply, false));
		}
		return json;
	}

	private JsonObject questionJson(Question question) {
		JsonObject json = new JsonObject();
		json.addProperty("id", question.id);
		json.addProperty("question", question.question);
		json.addProperty("attach", question.attach);
		json.add("user", userJson(users.get(question.userId)));
		json.addProperty("answerNum", answers.values().stream().filter(a -> a.questionId == question.id).count());
		return json;
	}

	private JsonObject answerJson(Answer answer) {
		JsonObject json = new JsonObject();
		json.addProperty("id", answer.id);
		json.addProperty("answer", answer.answer);
		json.add("user", userJson(users.get(answer.userId)));
		json.addProperty("supportNum", supportNum(answer.id));
		return json;
	}

	/** A question with one answer, or none; its id is the id the list pages by. */
	private JsonObject wrapJson(long id, Question question, Answer answer) {
		JsonObject json = new JsonObject();
		json.addProperty("id", id);
		json.add("question", questionJson(question));
		if (answer != null) {
			json.add("answer", answerJson(answer));
		}
		return json;
	}

	/** The question's most supported answer, the newest of those, or null. */
	private Answer topAnswer(Question question) {
		return answers.values().stream().filter(a -> a.questionId == question.id)
				.max(Comparator.<Answer> comparingLong(a -> supportNum(a.id)).thenComparingLong(a -> a.id)).orElse(null);
	}

	private long supportNum(long answerId) {
		return votes.entrySet().stream().filter(v -> v.getKey().endsWith(":" + answerId) && v.getValue() > 0).count();
	}

	private static <T> T find(List<T> items, Predicate<T> test) {
		return items.stream().filter(test).findFirst().orElse(null);
	}

	// ---- accounts

	private void userRoutes() {
		route("user/checkcode", request -> {
			String phone = required(request, "phone");
			String type = required(request, "type");
			User owner = find(new ArrayList<User>(users.values()), u -> phone.equals(u.phone));
			if (owner != null && !type.equals("RESETPWD")) {
				throw refuse("This phone number is already registered.");
			} else if (type.equals("RESETPWD") && owner == null) {
				throw refuse("No account uses this phone number.");
			} else if (type.equals("CHANGEPHONE")) {
				me(request);
			}
			request.session.phone = phone;
			request.session.codeType = type;
			request.session.code = String.format("%06d", random.nextInt(1000000));
			request.session.verified = false;
			// The code is only written to the log and the console here, so it is read from the
			// log; the app's real server sends it to the phone by SMS, which this replacement has
			// no means to do.
			log("verification code " + type + " " + phone + ": " + request.session.code);
			return null;
		});
		route("user/verifycode", request -> {
			checkCode(request, request.session.codeType);
			request.session.verified = true;
			return null;
		});
		route("user/changephone", request -> {
			User me = me(request);
			checkCode(request, "CHANGEPHONE");
			me.phone = request.session.phone;
			request.session.code = null;
			return null;
		});
		route("user/resetpwd", request -> {
			if (!request.session.verified || !"RESETPWD".equals(request.session.codeType)) {
				throw refuse("Verify your phone number first.");
			}
			String phone = request.session.phone;
			find(new ArrayList<User>(users.values()), u -> phone.equals(u.phone)).password = hash(required(request, "pwd"));
			request.session.verified = false;
			return null;
		});
		route("user/login", request -> {
			String way = request.param("oauthWay");
			User user;
			if (way == null) {
				String phone = request.param("phone");
				String password = String.valueOf(request.param("pwd"));
				user = find(new ArrayList<User>(users.values()), u -> u.phone != null && u.phone.equals(phone)
						&& u.password.equals(hash(password)));
				if (user == null) {
					throw new Refusal(1, "Wrong phone number or password.");
				} else if (user.frozen) {
					throw new Refusal(1, "This account is frozen.");
				}
			} else {
				String oauthId = required(request, "oauthId");
				OAuth oauth = find(oauths, o -> o.way.equals(way) && o.oauthId.equals(oauthId));
				if (oauth == null) {
					throw new Refusal(4, "This account has no club member yet.");
				}
				user = users.get(oauth.userId);
				if (user.frozen) {
					throw refuse("This account is frozen.");
				}
			}
			request.session.userId = user.id;
			return userJson(user);
		});
		route("user/register", request -> {
			String way = required(request, "oauthWay");
			User user = new User();
			user.id = nextId();
			if (way.equals("OAUTH_WAY_PHONE")) {
				if (!request.session.verified || !"REGISTER".equals(request.session.codeType)) {
					throw refuse("Verify your phone number first.");
				}
				user.phone = request.session.phone;
				user.password = hash(required(request, "pwd"));
			} else {
				String oauthId = required(request, "oauthId");
				if (find(oauths, o -> o.way.equals(way) && o.oauthId.equals(oauthId)) != null) {
					throw refuse("This account is already registered.");
				}
				bind(user, way, oauthId, request.param("name"));
			}
			user.name = required(request, "name");
			user.admin = phones.contains(user.phone) ? 1 : 0;
			user.vip = phones.contains("vip:" + user.phone) ? 1 : 0;
			modify(user, request);
			users.put(user.id, user);
			request.session.verified = false;
			request.session.userId = user.id;
			log("registered user " + user.id + " " + user.name);
			return userJson(user);
		});
		route("user/modifydetail", request -> {
			User me = me(request);
			if (request.param("name") != null) {
				me.name = required(request, "name");
			}
			modify(me, request);
			return userJson(me);
		});
		route("user/info", request -> userJson(user(request.arg(0))));
		route("user/logout", request -> {
			request.session.userId = null;
			return null;
		});
		route("user/myphone", request -> me(request).phone);
		route("user/allbind", request -> {
			User me = me(request);
			JsonArray list = new JsonArray();
			for (OAuth oauth : oauths) {
				if (oauth.userId == me.id) {
					JsonObject json = new JsonObject();
					json.addProperty("id", oauth.id);
					json.addProperty("oauthId", oauth.oauthId);
					json.addProperty("oauthWay", oauth.way);
					json.addProperty("name", oauth.name);
					list.add(json);
				}
			}
			return list;
		});
		route("user/bind", request -> {
			User me = me(request);
			String way = required(request, "oauthWay");
			String oauthId = required(request, "oauthId");
			OAuth other = find(oauths, o -> o.way.equals(way) && o.oauthId.equals(oauthId));
			if (other != null && other.userId != me.id) {
				throw refuse("This account is bound to another member.");
			}
			oauths.removeIf(o -> o.userId == me.id && o.way.equals(way));
			bind(me, way, oauthId, request.param("name"));
			return null;
		});
		route("user/unbind", request -> {
			User me = me(request);
			String way = required(request, "oauthWay");
			oauths.removeIf(o -> o.userId == me.id && o.way.equals(way));
			return null;
		});
		route("user/follow", request -> {
			User me = me(request);
			User target = user(request.arg(0));
			if (target.id == me.id) {
				throw refuse("You can't follow yourself.");
			}
			Follow follow = find(follows, f -> f.from == me.id && f.to == target.id);
			if (follow == null) {
				follow = new Follow();
				follow.id = nextId();
				follow.from = me.id;
				follow.to = target.id;
				follows.add(follow);
				notify(target.id, me.id, 3, me.id, null, null, null);
			}
			return followJson(follow);
		});
		route("user/removefollow", request -> {
			User me = me(request);
			long target = request.arg(0);
			follows.removeIf(f -> f.from == me.id && f.to == target);
			return null;
		});
		route("user/following", request -> {
			long userId = request.arg(0);
			return array(page(follows.stream().filter(f -> f.from == userId), f -> f.id, request.arg(1)),
					f -> followJson((Follow) f));
		});
		route("user/follower", request -> {
			long userId = request.arg(0);
			return array(page(follows.stream().filter(f -> f.to == userId), f -> f.id, request.arg(1)),
					f -> followJson((Follow) f));
		});
		route("user/shutup", request -> {
			manage(request).shutUp = true;
			return null;
		});
		route("user/freeze", request -> {
			manage(request).frozen = true;
			return null;
		});
		route("report", request -> {
			me(request);
			int type = Integer.parseInt(required(request, "reportType"));
			if (type < 0 || type > 3) {
				throw refuse("Unknown reason.");
			}
			user(Long.parseLong(required(request, "toUserId")));
			Map<String, String> report = new HashMap<String, String>(request.params);
			report.put("fromUserId", String.valueOf(request.session.userId));
			reports.add(report);
			log("report " + report);
			return null;
		});
	}

	private void checkCode(Request request, String type) {
		if (request.session.code == null || !type.equals(request.session.codeType)) {
			throw refuse("Get a verification code first.");
		} else if (!request.session.code.equals(request.param("code"))) {
			throw refuse("Wrong verification code.");
		}
	}

	/** Binds the platform account to the user. */
	private void bind(User user, String way, String oauthId, String name) {
		OAuth oauth = new OAuth();
		oauth.id = nextId();
		oauth.userId = user.id;
		oauth.way = way;
		oauth.oauthId = oauthId;
		oauth.name = name;
		oauths.add(oauth);
	}

	/** Sets the profile fields the request sends: pic, sex, the address group and the car group. */
	private void modify(User user, Request request) {
		if (request.param("pic") != null) {
			user.pic = request.param("pic");
		}
		if (request.param("sex") != null) {
			user.sex = Integer.parseInt(request.param("sex"));
		}
		if (request.param("districtId") != null) {
			user.province = request.param("province");
			user.city = request.param("city");
			user.district = request.param("district");
			user.districtId = Integer.parseInt(request.param("districtId"));
		}
		if (request.param("carbrand") != null) {
			user.carbrand = Integer.parseInt(request.param("carbrand"));
			user.carseries = Integer.parseInt(request.param("carseries"));
			user.carname = request.param("carname");
			user.carbrandpic = request.base + "/static/placeholder.png";
			user.carseriespic = request.base + "/static/placeholder.png";
		}
	}

	private User manage(Request request) {
		if (me(request).admin != 1) {
			throw refuse("Only an administrator may do this.");
		}
		return user(request.arg(0));
	}

	// ---- photos

	private void photoRoutes() {
		route("fileupload", request -> {
			byte[] image = request.files.get("image");
			if (image == null || image.length == 0) {
				throw refuse("No image was sent.");
			}
			String path = "/upload/" + nextId() + ".jpg";
			uploads.put(path, image);
			return request.base + path;
		});
		route("photo/new", request -> {
			User me = me(request);
			checkNotShutUp(me);
			Photo photo = new Photo();
			photo.id = nextId();
			photo.userId = me.id;
			photo.time = now();
			photo.pic = required(request, "pic");
			photo.message = request.param("message");
			if (request.param("tagList") != null) {
				for (JsonElement tag : JsonParser.parseString(request.param("tagList")).getAsJsonArray()) {
					tag.getAsJsonObject().addProperty("id", nextId());
					photo.tags.add(tag);
				}
			}
			photos.put(photo.id, photo);
			return photoJson(photo);
		});
		route("photo/discovery", request -> {
			User me = me(request);
			int sex = Integer.parseInt(String.valueOf(request.params.getOrDefault("sex", "-1")));
			boolean near = "1".equals(request.param("near"));
			boolean vip = "1".equals(request.param("vip"));
			int brand = Integer.parseInt(String.valueOf(request.params.getOrDefault("carbrand", "-1")));
			List<Photo> found = photos.values().stream().filter(p -> {
				User poster = users.get(p.userId);
				return poster.id != me.id && (sex < 0 || poster.sex == sex) && (!near || poster.city != null
						&& poster.city.equals(me.city)) && (!vip || poster.vip == 1) && (brand < 0 || poster.carbrand == brand);
			}).sorted(Comparator.comparingLong((Photo p) -> p.id).reversed()).collect(Collectors.toList());
			JsonArray list = new JsonArray();
			for (Photo photo : pageAt(found, (int) request.arg(0))) {
				User poster = users.get(photo.userId);
				JsonObject item = new JsonObject();
				item.add("photo", photoJson(photo));
				item.addProperty("reason", poster.carbrand == me.carbrand ? "Drives the same brand as you"
						: poster.city != null && poster.city.equals(me.city) ? "Lives near you" : "New in the club");
				list.add(item);
			}
			return list;
		});
		route("photo/following", request -> {
			User me = me(request);
			return array(page(photos.values().stream().filter(p -> p.userId == me.id
					|| find(follows, f -> f.from == me.id && f.to == p.userId) != null), p -> p.time, request.arg(0)),
					p -> photoJson((Photo) p));
		});
		route("photo/usergallery", request -> {
			long userId = request.arg(0);
			return array(page(photos.values().stream().filter(p -> p.userId == userId), p -> p.id, request.arg(1)),
					p -> photoJson((Photo) p));
		});
		route("photo/detail", request -> photoJson(photo(request.arg(0))));
		route("photo/sibling", request -> {
			long userId = request.arg(0);
			long photoId = request.arg(1);
			Stream<Photo> gallery = photos.values().stream().filter(p -> p.userId == userId);
			List<Photo> siblings = request.arg(2) == 1 ? page(gallery, p -> p.id, photoId)
					: gallery.filter(p -> p.id > photoId).sorted(Comparator.comparingLong(p -> p.id)).limit(PAGE)
							.collect(Collectors.toList());
			return array(siblings, p -> photoJson((Photo) p));
		});
		route("photo/like", request -> {
			User me = me(request);
			Photo photo = photo(request.arg(0));
			if (find(likes, l -> l.photoId == photo.id && l.userId == me.id) == null) {
				Like like = new Like();
				like.id = nextId();
				like.photoId = photo.id;
				like.userId = me.id;
				like.time = now();
				likes.add(like);
				notify(photo.userId, me.id, 0, photo.id, photo.pic, null, null);
			}
			return null;
		});
		route("photo/dislike", request -> {
			User me = me(request);
			long photoId = request.arg(0);
			likes.removeIf(l -> l.photoId == photoId && l.userId == me.id);
			return null;
		});
		route("photo/likepage", request -> {
			long photoId = request.arg(0);
			return array(page(likes.stream().filter(l -> l.photoId == photoId), l -> l.id, request.arg(1)),
					l -> likeJson((Like) l));
		});
		route("photo/comment", request -> {
			User me = me(request);
			checkNotShutUp(me);
			Photo photo = photo(request.arg(0));
			Comment comment = new Comment();
			comment.id = nextId();
			comment.photoId = photo.id;
			comment.userId = me.id;
			comment.time = now();
			comment.message = required(request, "message");
			String replyTo = request.param("commentId");
			comment.replyTo = replyTo == null || replyTo.isEmpty() ? null : Long.valueOf(replyTo);
			comments.add(comment);
			notify(photo.userId, me.id, 1, photo.id, photo.pic, null, comment.message);
			return commentJson(comment, true);
		});
		route("photo/commentpage", request -> {
			long photoId = request.arg(0);
			return array(page(comments.stream().filter(c -> c.photoId == photoId), c -> c.id, request.arg(1)),
					c -> commentJson((Comment) c, true));
		});
		route("photo/deletecomment", request -> {
			User me = me(request);
			long commentId = request.arg(1);
			Comment comment = known(find(comments, c -> c.id == commentId), "This comment no longer exists.");
			if (comment.userId != me.id && me.admin != 1) {
				throw refuse("You may delete only your own comments.");
			}
			comments.remove(comment);
			return null;
		});
		route("photo/deletephoto", request -> {
			User me = me(request);
			Photo photo = photo(request.arg(0));
			if (photo.userId != me.id && me.admin != 1) {
				throw refuse("You may delete only your own photos.");
			}
			photos.remove(photo.id);
			likes.removeIf(l -> l.photoId == photo.id);
			comments.removeIf(c -> c.photoId == photo.id);
			return null;
		});
		route("photo/shareurl", request -> "/share/photo/" + photo(request.arg(0)).id);
	}

	private Photo photo(long id) {
		return known(photos.get(id), "This photo no longer exists.");
	}

	private static void checkNotShutUp(User user) {
		if (user.shutUp) {
			throw refuse("You have been shut up by an administrator.");
		}
	}

	// ---- questions and answers

	private void wikiRoutes() {
		route("wiki/question/new", request -> {
			User me = me(request);
			checkNotShutUp(me);
			Question question = new Question();
			question.id = nextId();
			question.userId = me.id;
			question.time = now();
			question.question = required(request, "question");
			question.attach = request.param("attach");
			questions.put(question.id, question);
			return questionJson(question);
		});
		route("wiki/question/modify", request -> {
			Question question = ownQuestion(request);
			question.question = required(request, "question");
			question.attach = request.param("attach");
			return questionJson(question);
		});
		route("wiki/question/delete", request -> {
			Question question = ownQuestion(request);
			questions.remove(question.id);
			answers.values().removeIf(a -> a.questionId == question.id);
			return null;
		});
		route("wiki/search", request -> {
			String text = required(request, "question").trim().toLowerCase();
			List<Question> found = questions.values().stream().filter(q -> q.question.toLowerCase().contains(text))
					.sorted(Comparator.comparingLong((Question q) -> q.id).reversed()).collect(Collectors.toList());
			return array(pageAt(found, (int) request.arg(0)), q -> questionJson((Question) q));
		});
		route("wiki/hot", request -> array(page(questions.values().stream().filter(q -> topAnswer(q) != null),
				q -> q.id, request.arg(0)), q -> wrapJson(((Question) q).id, (Question) q, topAnswer((Question) q))));
		route("wiki/new", request -> array(page(questions.values().stream(), q -> q.id, request.arg(0)),
				q -> wrapJson(((Question) q).id, (Question) q, topAnswer((Question) q))));
		route("wiki/userquestion", request -> {
			long userId = request.arg(0);
			return array(page(questions.values().stream().filter(q -> q.userId == userId), q -> q.id, request.arg(1)),
					q -> wrapJson(((Question) q).id, (Question) q, topAnswer((Question) q)));
		});
		route("wiki/useranswer", request -> {
			long userId = request.arg(0);
			return array(page(answers.values().stream().filter(a -> a.userId == userId), a -> a.id, request.arg(1)),
					a -> wrapJson(((Answer) a).id, questions.get(((Answer) a).questionId), (Answer) a));
		});
		route("wiki/answerlist", request -> {
			long questionId = request.arg(0);
			List<Answer> list = answers.values().stream().filter(a -> a.questionId == questionId)
					.sorted(Comparator.comparingLong((Answer a) -> a.id).reversed()).collect(Collectors.toList());
			return array(pageAt(list, (int) request.arg(1)), a -> answerJson((Answer) a));
		});
		route("wiki/answer/new", request -> {
			User me = me(request);
			checkNotShutUp(me);
			Question question = known(questions.get(request.arg(0)), "This question no longer exists.");
			Answer answer = new Answer();
			answer.id = nextId();
			answer.questionId = question.id;
			answer.userId = me.id;
			answer.time = now();
			answer.answer = required(request, "answer");
			answers.put(answer.id, answer);
			notify(question.userId, me.id, 2, answer.id, null, question.question, null);
			return answerJson(answer);
		});
		route("wiki/answer/modify", request -> {
			Answer answer = ownAnswer(request);
			answer.answer = required(request, "answer");
			return answerJson(answer);
		});
		route("wiki/answer/delete", request -> {
			answers.remove(ownAnswer(request).id);
			return null;
		});
		route("wiki/answer/detail", request -> {
			Answer answer = answer(request.arg(0));
			return wrapJson(answer.id, questions.get(answer.questionId), answer);
		});
		route("wiki/answer/support", request -> vote(request, 1));
		route("wiki/answer/unsupport", request -> vote(request, -1));
		route("wiki/shareurl/answer", request -> "/share/answer/" + answer(request.arg(0)).id);
	}

	private Question ownQuestion(Request request) {
		User me = me(request);
		Question question = known(questions.get(request.arg(0)), "This question no longer exists.");
		if (question.userId != me.id) {
			throw refuse("You may change only your own questions.");
		}
		return question;
	}

	private Answer answer(long id) {
		return known(answers.get(id), "This answer no longer exists.");
	}

	private Answer ownAnswer(Request request) {
		User me = me(request);
		Answer answer = answer(request.arg(0));
		if (answer.userId != me.id) {
			throw refuse("You may change only your own answers.");
		}
		return answer;
	}

	/**
	 * Support (+1) or oppose (-1): against an opposite vote, reverse 0 takes it back and reverse 1
	 * turns it; otherwise the vote becomes the given one. Answers the new support count.
	 */
	private long vote(Request request, int direction) {
		User me = me(request);
		Answer answer = answer(request.arg(0));
		String key = me.id + ":" + answer.id;
		Integer stored = votes.get(key);
		if (stored != null && stored == -direction && !"1".equals(request.param("reverse"))) {
			votes.remove(key);
		} else {
			votes.put(key, direction);
		}
		return supportNum(answer.id);
	}

	// ---- notifications, chat tokens, catalogue, welcome

	private void otherRoutes() {
		route("notification/list", request -> {
			User me = me(request);
			return array(page(notifications.stream().filter(n -> n.to == me.id && users.containsKey(n.from)),
					n -> n.time, request.arg(0)), n -> {
						Notification notification = (Notification) n;
						JsonObject json = new Gson().toJsonTree(notification).getAsJsonObject();
						json.remove("to");
						json.remove("from");
						json.add("fromUser", userJson(users.get(notification.from)));
						json.addProperty("isReaded", 0);
						return json;
					});
		});
		route("chat/rong/token", request -> chatToken(me(request)));
		route("chat/rong/token/refresh", request -> {
			User me = me(request);
			chatTokens.values().removeIf(id -> id == me.id);
			return chatToken(me);
		});
		route("car/carbrand", request -> {
			JsonArray brands = new JsonArray();
			for (JsonElement element : catalog.getAsJsonArray("brands")) {
				JsonObject brand = element.getAsJsonObject().deepCopy();
				brand.remove("series");
				brand.addProperty("pic", request.base + "/static/placeholder.png");
				brands.add(brand);
			}
			List<JsonElement> sorted = new ArrayList<JsonElement>(brands.asList());
			sorted.sort(Comparator.comparing(b -> b.getAsJsonObject().get("py").getAsString()));
			return new Gson().toJsonTree(sorted);
		});
		route("car/carseries", request -> {
			long brandId = request.arg(0);
			List<JsonElement> series = new ArrayList<JsonElement>();
			for (JsonElement brand : catalog.getAsJsonArray("brands")) {
				if (brand.getAsJsonObject().get("id").getAsLong() == brandId) {
					for (JsonElement element : brand.getAsJsonObject().getAsJsonArray("series")) {
						JsonObject item = element.getAsJsonObject().deepCopy();
						item.addProperty("pic", request.base + "/static/placeholder.png");
						series.add(item);
					}
				}
			}
			series.sort(Comparator.comparing(s -> s.getAsJsonObject().get("producer").getAsString()));
			return new Gson().toJsonTree(series);
		});
		route("location/district", request -> {
			JsonArray list = new JsonArray();
			findDistricts(catalog.getAsJsonArray("districts"), request.arg(0), -1, 0, list);
			return list;
		});
		route("welcome", request -> {
			JsonObject wrap = new JsonObject();
			JsonArray photoList = new JsonArray();
			for (Photo photo : page(photos.values().stream(), p -> p.id, Long.MAX_VALUE)) {
				JsonObject json = new JsonObject();
				json.addProperty("pic", photo.pic);
				json.addProperty("carbrandpic", users.get(photo.userId).carbrandpic);
				json.addProperty("city", users.get(photo.userId).city);
				photoList.add(json);
			}
			JsonArray answerList = new JsonArray();
			for (Answer answer : page(answers.values().stream(), a -> a.id, Long.MAX_VALUE)) {
				JsonObject json = new JsonObject();
				json.addProperty("question", questions.get(answer.questionId).question);
				json.addProperty("answer", answer.answer.replaceAll("<[^>]*>", "").trim());
				answerList.add(json);
			}
			wrap.add("photoList", photoList);
			wrap.add("answerList", answerList);
			return wrap;
		});
	}

	// ---- the IM replacement's relay: a client names itself by its chat token

	private void chatRoutes() {
		route("im/connect", request -> String.valueOf(chatUser(request)));
		route("im/send", request -> {
			long sender = chatUser(request);
			User target = user(Long.parseLong(required(request, "targetId")));
			if (blacklists.getOrDefault(target.id, Collections.<Long> emptySet()).contains(sender)) {
				throw new Refusal(5, "You are in the other user's blacklist.");
			}
			JsonObject message = new JsonObject();
			message.addProperty("senderId", String.valueOf(sender));
			message.addProperty("kind", required(request, "kind"));
			if ("image".equals(request.param("kind"))) {
				String path = "/upload/" + nextId() + ".jpg";
				uploads.put(path, Base64.getDecoder().decode(required(request, "image")));
				message.addProperty("content", request.base + path);
			} else {
				message.addProperty("content", required(request, "content"));
			}
			message.addProperty("time", now());
			inboxes.computeIfAbsent(target.id, id -> new ArrayList<JsonObject>()).add(message);
			return message;
		});
		route("im/receive", request -> {
			List<JsonObject> inbox = inboxes.remove(chatUser(request));
			return new Gson().toJsonTree(inbox == null ? Collections.emptyList() : inbox);
		});
		route("im/blacklist/add", request -> blacklists.computeIfAbsent(chatUser(request), id -> new HashSet<Long>())
				.add(Long.parseLong(required(request, "userId"))));
		route("im/blacklist/remove", request -> blacklists.getOrDefault(chatUser(request), new HashSet<Long>())
				.remove(Long.parseLong(required(request, "userId"))));
		route("im/blacklist/status", request -> blacklists.getOrDefault(chatUser(request), Collections.<Long> emptySet())
				.contains(Long.parseLong(required(request, "userId"))));
	}

	private long chatUser(Request request) {
		Long user = chatTokens.get(request.param("token"));
		if (user == null) {
			throw new Refusal(6, "Unknown chat token.");
		}
		return user;
	}

	private String chatToken(User user) {
		// This replacement makes the chat token itself from two random longs and keeps it only in
		// memory, unlike the IM cloud, which issues the tokens.
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		chatTokens.put(token, user.id);
		return token;
	}

	/**
	 * Adds to list the districts whose parent is parentId (-1 for the provinces), with their
	 * level and isEnd (1 where nothing lies below).
	 */
	private static void findDistricts(JsonArray districts, long parentId, long parent, int level, JsonArray list) {
		for (JsonElement element : districts) {
			JsonObject district = element.getAsJsonObject();
			JsonArray children = district.has("children") ? district.getAsJsonArray("children") : new JsonArray();
			if (parent == parentId) {
				JsonObject item = new JsonObject();
				item.add("id", district.get("id"));
				item.add("name", district.get("name"));
				item.addProperty("level", level);
				item.addProperty("isEnd", children.isEmpty() ? 1 : 0);
				list.add(item);
			} else {
				findDistricts(children, parentId, district.get("id").getAsLong(), level + 1, list);
			}
		}
	}
}
