#!/usr/bin/env python3
"""Stand-in for the app's own server, which is not part of this repository.

It serves the paths that ApiClient calls, keeps everything in memory and computes each answer
from what it was sent. Python 3 standard library only.

    python3 stubs/server.py [--port 8080]
        [--apk FILE --version-code N --version-name X [--changelog T] [--force]]

With --apk, GET /api/app/latest offers that file as a release with the given version code.
"""
import argparse
import datetime
import json
import os
import re
import secrets
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ONLINE_SECONDS = 120


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status
        self.message = message


def now_text():
    return datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S')


def today():
    return datetime.date.today().isoformat()


class Store:
    """All of the server's data, guarded by one lock."""

    def __init__(self, release=None):
        self.mutex = threading.Lock()
        self.users = {}          # username -> {password, role, nickname}
        self.tokens = {}         # token -> username
        self.devices = {}        # id -> {owner, name, token, platform, last_seen, is_locked, lock_reason}
        self.bindings = {}       # parent -> {child username: nickname}
        self.lock_logs = []      # {device_id, action, reason, created_at}
        self.rules = {}          # id -> {device_id, package_name, app_name, daily_limit_minutes, is_active}
        self.usage = {}          # (device_id, date, package) -> {app_name, seconds}
        self.release = release
        self.next_device = 1
        self.next_rule = 1

    # ---- helpers ----

    def login_result(self, username):
        token = secrets.token_hex(16)
        self.tokens[token] = username
        return {'token': token, 'user': self.user_info(username)}

    def user_info(self, username):
        user = self.users[username]
        return {'username': username, 'nickname': user['nickname'], 'role': user['role']}

    def device(self, caller, device_id):
        """The device, when the caller owns it or is a parent bound to its owner."""
        device = self.devices.get(device_id)
        if device is None:
            raise ApiError(404, '设备不存在')
        if device['owner'] != caller and device['owner'] not in self.bindings.get(caller, {}):
            raise ApiError(403, '无权访问该设备')
        return device

    def rule(self, caller, rule_id):
        rule = self.rules.get(rule_id)
        if rule is None:
            raise ApiError(404, '规则不存在')
        self.device(caller, rule['device_id'])
        return rule

    def child_devices(self, child):
        return [d for d in self.devices.values() if d['owner'] == child]

    def used_seconds(self, device_ids, date, package=None):
        return sum(u['seconds'] for (d, day, pkg), u in self.usage.items()
                   if d in device_ids and day == date and package in (None, pkg))

    def children(self, parent):
        result = []
        for child, nickname in self.bindings.get(parent, {}).items():
            devices = sorted(self.child_devices(child), key=lambda d: d['last_seen'] or 0, reverse=True)
            device = devices[0] if devices else None
            result.append({
                'username': child,
                'nickname': nickname,
                'device_id': device['id'] if device else None,
                'is_locked': bool(device and device['is_locked']),
                'is_online': bool(device and device['last_seen']
                                  and time.time() - device['last_seen'] < ONLINE_SECONDS),
            })
        return result

    def parent_device_ids(self, parent):
        return {d['id'] for child in self.bindings.get(parent, {}) for d in self.child_devices(child)}

    # ---- routes: (caller, body, query, *path groups) -> answer ----

    def register(self, caller, body, query):
        username, password = body.get('username') or '', body.get('password') or ''
        role = body.get('role')
        if not username or not password:
            raise ApiError(400, '用户名和密码不能为空')
        if role not in ('parent', 'child'):
            raise ApiError(400, '角色无效')
        if username in self.users:
            raise ApiError(400, '用户名已存在')
        self.users[username] = {'password': password, 'role': role,
                                'nickname': body.get('nickname') or username}
        return self.login_result(username)

    def login(self, caller, body, query):
        user = self.users.get(body.get('username'))
        if user is None:
            raise ApiError(401, '用户不存在')
        if user['password'] != body.get('password'):
            raise ApiError(401, '密码错误')
        return self.login_result(body['username'])

    def me(self, caller, body, query):
        return self.user_info(caller)

    def change_password(self, caller, body, query):
        if self.users[caller]['password'] != body.get('oldPassword'):
            raise ApiError(400, '旧密码错误')
        self.users[caller]['password'] = body['newPassword']
        return {'message': '密码修改成功'}

    def register_device(self, caller, body, query):
        token = body.get('deviceToken') or ''
        if not token:
            raise ApiError(400, '缺少设备标识')
        for device in self.devices.values():
            if device['token'] == token and device['owner'] == caller:
                device['name'] = body.get('deviceName') or device['name']
                return {'device_id': device['id']}
        device_id = str(self.next_device)
        self.next_device += 1
        self.devices[device_id] = {'id': device_id, 'owner': caller, 'token': token,
                                   'name': body.get('deviceName') or '', 'platform': body.get('platform'),
                                   'last_seen': None, 'is_locked': False, 'lock_reason': None}
        return {'device_id': device_id}

    def heartbeat(self, caller, body, query, device_id):
        device = self.device(caller, device_id)
        device['last_seen'] = time.time()
        return {'is_locked': device['is_locked'], 'lock_reason': device['lock_reason']}

    def report_usage(self, caller, body, query, device_id):
        self.device(caller, device_id)
        logs = body.get('logs') or []
        for log in logs:
            key = (device_id, today(), log['package_name'])
            entry = self.usage.setdefault(key, {'app_name': log.get('app_name') or log['package_name'],
                                                'seconds': 0.0})
            entry['seconds'] += float(log.get('duration_seconds') or 0)
        return {'message': f'已记录 {len(logs)} 条'}

    def bind_child(self, caller, body, query):
        if self.users[caller]['role'] != 'parent':
            raise ApiError(403, '只有家长可以绑定孩子')
        child = self.users.get(body.get('childUsername'))
        if child is None or child['role'] != 'child':
            raise ApiError(404, '孩子账号不存在')
        self.bindings.setdefault(caller, {})[body['childUsername']] = body.get('nickname') or child['nickname']
        return {'message': '绑定成功'}

    def list_children(self, caller, body, query):
        return {'children': self.children(caller)}

    def dashboard(self, caller, body, query):
        apps = {}
        device_ids = self.parent_device_ids(caller)
        for (device_id, day, pkg), u in self.usage.items():
            if device_id in device_ids and day == today():
                app = apps.setdefault(pkg, {'package_name': pkg, 'app_name': u['app_name'], 'total_seconds': 0.0})
                app['total_seconds'] += u['seconds']
        usage = sorted(apps.values(), key=lambda a: a['total_seconds'], reverse=True)
        return {'children': self.children(caller), 'usage_today': usage}

    def overview(self, caller, body, query):
        children = self.children(caller)
        device_ids = self.parent_device_ids(caller)
        return {
            'total_children': len(children),
            'online_count': sum(c['is_online'] for c in children),
            'locked_count': sum(c['is_locked'] for c in children),
            'total_usage_seconds': self.used_seconds(device_ids, today()),
            'total_rules': sum(1 for r in self.rules.values() if r['device_id'] in device_ids),
        }

    def set_lock(self, device_id, caller, locked, reason):
        device = self.device(caller, device_id)
        device['is_locked'], device['lock_reason'] = locked, reason
        self.lock_logs.append({'device_id': device_id, 'action': 'lock' if locked else 'unlock',
                               'reason': reason, 'created_at': now_text()})

    def lock(self, caller, body, query, device_id):
        self.set_lock(device_id, caller, True, body.get('reason') or None)
        return {'message': '已锁定'}

    def unlock(self, caller, body, query, device_id):
        self.set_lock(device_id, caller, False, None)
        return {'message': '已解锁'}

    def get_lock_logs(self, caller, body, query, device_id):
        self.device(caller, device_id)
        limit = int(query.get('limit', ['50'])[0])
        logs = [{k: log[k] for k in ('action', 'reason', 'created_at')}
                for log in reversed(self.lock_logs) if log['device_id'] == device_id]
        return {'logs': logs[:max(limit, 0)]}

    def get_rules(self, caller, body, query, device_id):
        self.device(caller, device_id)
        rules = [dict(rule, id=rule_id,
                      used_minutes_today=self.used_seconds({device_id}, today(), rule['package_name']) / 60)
                 for rule_id, rule in self.rules.items() if rule['device_id'] == device_id]
        return {'rules': rules}

    def add_rule(self, caller, body, query, device_id):
        self.device(caller, device_id)
        if not body.get('packageName') or not isinstance(body.get('dailyLimitMinutes'), int):
            raise ApiError(400, '规则参数无效')
        rule_id = self.next_rule
        self.next_rule += 1
        self.rules[rule_id] = {'device_id': device_id, 'package_name': body['packageName'],
                               'app_name': body.get('appName') or body['packageName'],
                               'daily_limit_minutes': body['dailyLimitMinutes'], 'is_active': 1}
        return {'id': rule_id, 'message': '规则已添加'}

    def update_rule(self, caller, body, query, rule_id):
        rule = self.rule(caller, int(rule_id))
        if 'dailyLimitMinutes' in body:
            rule['daily_limit_minutes'] = int(body['dailyLimitMinutes'])
        if 'isActive' in body:
            rule['is_active'] = 1 if body['isActive'] else 0
        return {'message': '规则已更新'}

    def delete_rule(self, caller, body, query, rule_id):
        self.rule(caller, int(rule_id))
        del self.rules[int(rule_id)]
        return {'message': '规则已删除'}

    def get_usage(self, caller, body, query, device_id):
        self.device(caller, device_id)
        date = query.get('date', [today()])[0]
        usage = [{'package_name': pkg, 'app_name': u['app_name'], 'total_seconds': u['seconds'], 'log_date': day}
                 for (d, day, pkg), u in self.usage.items() if d == device_id and day == date]
        usage.sort(key=lambda u: u['total_seconds'], reverse=True)
        return {'usage': usage, 'date': date}

    def get_history(self, caller, body, query, device_id):
        self.device(caller, device_id)
        days = int(query.get('days', ['7'])[0])
        start = datetime.date.today() - datetime.timedelta(days=days - 1)
        history = []
        for i in range(max(days, 0)):
            day = (start + datetime.timedelta(days=i)).isoformat()
            history.append({'log_date': day, 'total_seconds': self.used_seconds({device_id}, day)})
        return {'history': history}

    def latest(self, caller, body, query):
        current = int(query.get('versionCode', ['0'])[0])
        release = self.release
        if release is None or release['version_code'] <= current:
            return {'has_update': False, 'version_name': None, 'version_code': current, 'changelog': None,
                    'force_update': False, 'file_size': 0, 'download_url': None, 'created_at': None}
        return {'has_update': True, 'version_name': release['version_name'],
                'version_code': release['version_code'], 'changelog': release['changelog'],
                'force_update': release['force'], 'file_size': os.path.getsize(release['apk']),
                'download_url': f"/api/app/download/{release['version_code']}",
                'created_at': release['created_at']}


# (method, pattern, handler name, needs a token)
ROUTES = [
    ('POST', r'/api/register', 'register', False),
    ('POST', r'/api/login', 'login', False),
    ('GET', r'/api/me', 'me', True),
    ('PUT', r'/api/me/password', 'change_password', True),
    ('POST', r'/api/devices/register', 'register_device', True),
    ('POST', r'/api/devices/([^/]+)/heartbeat', 'heartbeat', True),
    ('POST', r'/api/devices/([^/]+)/usage', 'report_usage', True),
    ('POST', r'/api/children/bind', 'bind_child', True),
    ('GET', r'/api/children', 'list_children', True),
    ('GET', r'/api/dashboard', 'dashboard', True),
    ('GET', r'/api/overview', 'overview', True),
    ('POST', r'/api/lock/([^/]+)', 'lock', True),
    ('POST', r'/api/unlock/([^/]+)', 'unlock', True),
    ('GET', r'/api/lock-logs/([^/]+)', 'get_lock_logs', True),
    ('GET', r'/api/rules/([^/]+)', 'get_rules', True),
    ('POST', r'/api/rules/([^/]+)', 'add_rule', True),
    ('PUT', r'/api/rules/(\d+)', 'update_rule', True),
    ('DELETE', r'/api/rules/(\d+)', 'delete_rule', True),
    ('GET', r'/api/usage/([^/]+)/history', 'get_history', True),
    ('GET', r'/api/usage/([^/]+)', 'get_usage', True),
    ('GET', r'/api/app/latest', 'latest', False),
]


class Handler(BaseHTTPRequestHandler):
    store = None  # set by main

    def log_message(self, fmt, *args):
        pass

    def send(self, status, payload, content_type='application/json; charset=utf-8'):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_request(self, method):
        url = urlparse(self.path)
        try:
            if method == 'GET' and self.serve_download(url.path):
                return
            body = {}
            length = int(self.headers.get('Content-Length') or 0)
            if length:
                try:
                    body = json.loads(self.rfile.read(length)) or {}
                except ValueError:
                    raise ApiError(400, '请求体不是有效的 JSON')
            for route_method, pattern, name, needs_token in ROUTES:
                match = re.fullmatch(pattern, url.path)
                if route_method != method or not match:
                    continue
                with self.store.mutex:
                    caller = self.caller() if needs_token else None
                    answer = getattr(self.store, name)(caller, body, parse_qs(url.query), *match.groups())
                self.send(200, answer)
                return
            raise ApiError(404, '接口不存在')
        except ApiError as e:
            self.send(e.status, {'error': e.message})
        except (KeyError, TypeError, ValueError) as e:
            self.send(400, {'error': f'请求参数无效: {e}'})

    def caller(self):
        auth = self.headers.get('Authorization') or ''
        username = self.store.tokens.get(auth[len('Bearer '):]) if auth.startswith('Bearer ') else None
        if username is None:
            raise ApiError(401, '未登录')
        return username

    def serve_download(self, path):
        release = self.store.release
        if not release or path != f"/api/app/download/{release['version_code']}":
            return False
        with open(release['apk'], 'rb') as f:
            self.send(200, f.read(), 'application/vnd.android.package-archive')
        return True

    def do_GET(self):
        self.handle_request('GET')

    def do_POST(self):
        self.handle_request('POST')

    def do_PUT(self):
        self.handle_request('PUT')

    def do_DELETE(self):
        self.handle_request('DELETE')


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=8080)
    parser.add_argument('--apk', help='release file that the update check offers')
    parser.add_argument('--version-code', type=int)
    parser.add_argument('--version-name')
    parser.add_argument('--changelog')
    parser.add_argument('--force', action='store_true', help='mark the release as a forced update')
    args = parser.parse_args()

    release = None
    if args.apk:
        if args.version_code is None or not args.version_name:
            parser.error('--apk needs --version-code and --version-name')
        release = {'apk': args.apk, 'version_code': args.version_code, 'version_name': args.version_name,
                   'changelog': args.changelog, 'force': args.force, 'created_at': now_text()}
    Handler.store = Store(release)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print(f'listening on http://127.0.0.1:{server.server_port}', flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
