-- The older question bank's file for sku 361, version 1: its schema and a small set of data.
-- assets/tiku_361_1.db is made from it: sqlite3 src/main/assets/tiku_361_1.db < src/main/sql/tiku_361_1.sql
-- Exam points are three levels deep (parent_id 0, a first-level id, a second-level id); titles
-- belong to third-level points. Paper type 2 is a chapter's paper, type 3 a topic (real exam) paper.
-- A title's diffculty_level is 10 (easy), 20 or 30 (middle), 40 or 50 (hard).
PRAGMA page_size = 512;
CREATE TABLE ti_sku_subject (id INTEGER PRIMARY KEY, sku INTEGER, sku_name TEXT, subject_code INTEGER, subject_name TEXT);
CREATE TABLE ti_exampoint (id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER, sku_id INTEGER, subject_code INTEGER,
  serial INTEGER, score INTEGER, diffculty_level_1 INTEGER, diffculty_level_2 INTEGER, diffculty_level_3 INTEGER);
CREATE TABLE ti_chapter_info (id INTEGER PRIMARY KEY, name TEXT, exampoint_id INTEGER, type_code INTEGER, parent_id INTEGER,
  sku INTEGER, subject_code INTEGER, sortNum INTEGER);
CREATE TABLE ti_item_config (id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER, sku_id INTEGER, is_leaf INTEGER);
CREATE TABLE ti_paper (id INTEGER PRIMARY KEY, name TEXT, sku_code INTEGER, subject_code INTEGER, chapter_code INTEGER,
  paper_order INTEGER, type INTEGER, totalcount INTEGER);
CREATE TABLE ti_parent_title (id INTEGER PRIMARY KEY, des TEXT, type_code INTEGER);
CREATE TABLE ti_title (id INTEGER PRIMARY KEY, paper_id INTEGER, parent_id INTEGER, type_code INTEGER, diffculty_level INTEGER,
  score INTEGER, des TEXT, answer TEXT, analyze TEXT);
CREATE TABLE ti_title_item (id INTEGER PRIMARY KEY, title_id INTEGER, item TEXT, content TEXT, is_right INTEGER, second_is_right INTEGER);
CREATE TABLE ti_title_exampoint (id INTEGER PRIMARY KEY, title_id INTEGER, ep_id INTEGER);

INSERT INTO ti_sku_subject VALUES (1, 361, '证券从业', 131, '金融市场基础知识');
INSERT INTO ti_sku_subject VALUES (2, 361, '证券从业', 132, '证券市场基本法律法规');

INSERT INTO ti_exampoint VALUES (10, '金融市场体系', 0, 361, 131, 1, 10, 2, 2, 1);
INSERT INTO ti_exampoint VALUES (11, '金融市场的概念', 10, 361, 131, 1, 5, 1, 1, 0);
INSERT INTO ti_exampoint VALUES (12, '金融市场的分类', 10, 361, 131, 2, 5, 1, 1, 1);
INSERT INTO ti_exampoint VALUES (20, '证券市场主体', 0, 361, 131, 2, 10, 1, 0, 0);
INSERT INTO ti_exampoint VALUES (21, '证券发行人', 20, 361, 131, 1, 10, 1, 0, 0);
INSERT INTO ti_exampoint VALUES (110, '金融市场的含义', 11, 361, 131, 1, 5, 1, 1, 0);
INSERT INTO ti_exampoint VALUES (120, '货币市场', 12, 361, 131, 1, 3, 1, 1, 1);
INSERT INTO ti_exampoint VALUES (121, '资本市场', 12, 361, 131, 2, 2, 1, 1, 1);
INSERT INTO ti_exampoint VALUES (210, '发行人的概念', 21, 361, 131, 1, 10, 1, 0, 0);

INSERT INTO ti_chapter_info VALUES (100, '第一章 金融市场体系', 10, 2, 0, 361, 131, 1);
INSERT INTO ti_chapter_info VALUES (101, '第二章 证券市场主体', 20, 2, 0, 361, 131, 2);

INSERT INTO ti_item_config VALUES (1, '章节练习', 0, 361, 0);
INSERT INTO ti_item_config VALUES (2, '第一章 金融市场体系', 1, 361, 1);

INSERT INTO ti_paper VALUES (1000, '第一章 章节练习', 361, 131, 100, 1, 2, 3);
INSERT INTO ti_paper VALUES (1001, '第二章 章节练习', 361, 131, 101, 1, 2, 1);
INSERT INTO ti_paper VALUES (1002, '历年真题 一', 361, 131, 0, 1, 3, 1);

INSERT INTO ti_parent_title VALUES (1, '阅读下列材料，回答问题。', 11);

INSERT INTO ti_title VALUES (5000, 1000, 0, 1, 10, 1, '金融市场按交易的期限可分为？', 'A', '按期限分为货币市场与资本市场。');
INSERT INTO ti_title VALUES (5001, 1000, 0, 2, 20, 2, '下列属于货币市场的有？', 'AB', '同业拆借市场与票据市场属于货币市场。');
INSERT INTO ti_title VALUES (5002, 1000, 1, 3, 10, 1, '股票市场属于资本市场。', 'A', '股票市场是资本市场的一部分。');
INSERT INTO ti_title VALUES (5003, 1001, 0, 1, 10, 1, '证券发行人是指？', 'B', '发行人是为筹措资金而发行证券的主体。');
INSERT INTO ti_title VALUES (5004, 1002, 0, 1, 10, 1, '货币市场工具的期限一般在？', 'A', '货币市场是一年以内的短期资金市场。');

INSERT INTO ti_title_item VALUES (1, 5000, 'A', '货币市场和资本市场', 1, 0);
INSERT INTO ti_title_item VALUES (2, 5000, 'B', '现货市场和期货市场', 0, 0);
INSERT INTO ti_title_item VALUES (3, 5001, 'A', '同业拆借市场', 1, 0);
INSERT INTO ti_title_item VALUES (4, 5001, 'B', '票据市场', 1, 0);
INSERT INTO ti_title_item VALUES (5, 5001, 'C', '股票市场', 0, 0);
INSERT INTO ti_title_item VALUES (6, 5002, 'A', '正确', 1, 0);
INSERT INTO ti_title_item VALUES (7, 5002, 'B', '错误', 0, 0);
INSERT INTO ti_title_item VALUES (8, 5003, 'A', '证券的购买者', 0, 0);
INSERT INTO ti_title_item VALUES (9, 5003, 'B', '为筹措资金而发行证券的主体', 1, 0);
INSERT INTO ti_title_item VALUES (10, 5004, 'A', '一年以内', 1, 0);
INSERT INTO ti_title_item VALUES (11, 5004, 'B', '一年以上', 0, 0);

INSERT INTO ti_title_exampoint VALUES (1, 5000, 110);
INSERT INTO ti_title_exampoint VALUES (2, 5001, 120);
INSERT INTO ti_title_exampoint VALUES (3, 5002, 121);
INSERT INTO ti_title_exampoint VALUES (4, 5003, 210);
INSERT INTO ti_title_exampoint VALUES (5, 5004, 120);
